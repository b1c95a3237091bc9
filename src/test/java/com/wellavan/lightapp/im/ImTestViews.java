/*
 * Finds rows, buttons, inputs and text views by what they show rather than by id, walking view
 * trees depth first and returning the first match. row and position scan only the list's attached
 * children, so an item scrolled off screen is not found. click turns a shown row back into an
 * adapter position and fires the list's item click. texts flattens a subtree into its visible
 * texts, each followed by a bar, and this is the string that row matches against.
 */
package com.wellavan.lightapp.im;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

/** Looks up what the chat screens show, as a user reads it. */
final class ImTestViews {
    private ImTestViews() {
    }

    /** The shown row of the list whose texts contain the given one. */
    static View row(ListView list, String text) {
        // Only children currently attached to the list are checked; a row off screen gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matching is by substring of the joined texts, so a short text can match a longer
            // one, and the first matching child wins.
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static int position(ListView list, String text) {
        View row = row(list, text);
        // The first visible position plus the child index gives the adapter position: child 2 with
        // first visible position 5 is position 7. A missing row gives -1.
        return row == null ? -1 : list.getFirstVisiblePosition() + list.indexOfChild(row);
    }

    static void click(ListView list, String text) {
        int position = position(list, text);
        if (position < 0) {
            // The failure message carries everything the list shows, to make a missed match
            // readable.
            throw new AssertionError("no row " + text + " in " + texts(list));
        }
        // The position is turned back into a child index for the view, and the item id is taken
        // from the adapter at that position.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
    }

    static String texts(View view) {
        // A gone or invisible view contributes nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // TextView subclasses such as Button and EditText end the recursion here; the bar
            // keeps neighbours apart, so texts a and b read a|b|.
            return ((TextView) view).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** The first view under root of the given type (depth first). */
    static <T extends View> T find(View root, Class<T> type) {
        // The root itself is checked first, so a root of the wanted type is returned as is.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The button under root that reads text. */
    static Button button(View root, String text) {
        // The text must match exactly through contentEquals; unlike textView, this search also
        // finds hidden buttons.
        if (root instanceof Button && text.contentEquals(((Button) root).getText())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static EditText input(View root) {
        return find(root, EditText.class);
    }

    /** The shown text view under root that reads text. */
    static TextView textView(View root, String text) {
        // A null root and a hidden subtree both give null, so only text the user could see is
        // matched.
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
