/*
 * Lists RouteModel rows grouped by visitor: when consecutive rows have the same visitorId, only
 * the first of them shows the visitor header. In VIEW mode, a row shows a clear button when
 * removable is set, and uses a short or long connector line depending on whether the next row has
 * the same visitor. In SELECT mode, the row body becomes clickable, and setting editable to false
 * hides the headers and switches the lines. The adapter is itself the click listener: it reads the
 * RouteModel stored in the clicked view's tag and passes it to the clear or body listener,
 * whichever matches the view id.
 */
package com.wellavan.lightapp.visit.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

import java.util.ArrayList;

public class VisitRouteAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private ArrayList<RouteModel> routes;
    /**
     * Either listener may be null; onClick checks both before calling them.
     */
    public OnRouteClearListener clearListener;
    public OnRouteBodyClickListener bodyListener;

    public void setClearListener(OnRouteClearListener listener) {
        clearListener = listener;
    }

    public void setBodyListener(OnRouteBodyClickListener listener) {
        bodyListener = listener;
    }

    /**
     * Starts in VIEW mode. setMode only stores the value; rows change on the next redraw.
     */
    public RouteMode mode = RouteMode.VIEW;

    public void setMode(RouteMode mode) {
        this.mode = mode;
    }

    public enum RouteMode {
        SELECT, VIEW
    }

    public VisitRouteAdapter(Context context, ArrayList<RouteModel> models) {
        this.routes = models;
        this.context = context;
    }

    /**
     * Only swaps the reference and does not call notifyDataSetChanged, so the caller has to
     * refresh the list.
     */
    public void setRoutes(ArrayList<RouteModel> routes) {
        this.routes = routes;
    }

    /**
     * Read only in SELECT mode; VIEW mode ignores it.
     */
    private boolean editable = true;
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public int getCount() {
        // A null list reports no rows, but getItem and getView assume the list is non-null.
        return routes == null ? 0 : routes.size();
    }

    @Override
    public Object getItem(int position) {
        return routes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RouteViewHolder holder;
        if (convertView == null) {
            holder = new RouteViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.senior_visit_route_item, null);
            holder.visitorNameView = (TextView) convertView.findViewById(R.id.visitor_name);
            holder.routeNameView = (TextView) convertView.findViewById(R.id.route_item_name);
            holder.cmTextView = (TextView) convertView.findViewById(R.id.route_item_cm);
            holder.headLayout = (LinearLayout) convertView.findViewById(R.id.route_item_head);
            holder.clearButton = (ImageView) convertView.findViewById(R.id.route_item_clear);
            holder.shortLineView = convertView.findViewById(R.id.route_item_line_short);
            holder.longLineView = convertView.findViewById(R.id.route_item_line_long);
            holder.bodyLayout = (LinearLayout) convertView.findViewById(R.id.route_item_body);
            holder.lineLayout = (LinearLayout) convertView.findViewById(R.id.route_item_line_ll);
            convertView.setTag(holder);
        } else {
            holder = (RouteViewHolder) convertView.getTag();
        }

        RouteModel model = routes.get(position);
        holder.routeNameView.setText(model.routeName);

        // When visits is null, the count text is not set and keeps the recycled row's previous
        // value.
        if (model.visits != null) {
            holder.cmTextView.setText(String.format(context.getString(R.string.total_count_cm),
                    model.visits.size()));
        }
        holder.visitorNameView.setText(model.visitorName);

        // The header is shown only when the visitor differs from the row above, so visitorIds A,
        // A, B show headers on rows 0 and 2. The previous row's visitorId must be non-null because
        // equals is called on it.
        if (position > 0 && routes.get(position - 1).visitorId.equals(model.visitorId)) {
            holder.headLayout.setVisibility(View.GONE);
        } else {
            holder.headLayout.setVisibility(View.VISIBLE);
        }

        if (mode == RouteMode.VIEW) {
            if (model.removable)
                holder.clearButton.setVisibility(View.VISIBLE);
            else
                holder.clearButton.setVisibility(View.GONE);
            // A short line joins this row to a next row with the same visitor; otherwise a long
            // line closes the group. For A, A, B the lines are short, long, long.
            if ((position + 1 <= routes.size() - 1)
                    && model.visitorId.equals(routes.get(position + 1).visitorId)) {
                holder.shortLineView.setVisibility(View.VISIBLE);
                holder.longLineView.setVisibility(View.GONE);
            } else {
                holder.shortLineView.setVisibility(View.GONE);
                holder.longLineView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.shortLineView.setVisibility(View.GONE);
            holder.clearButton.setVisibility(View.GONE);
            holder.bodyLayout.setTag(model);
            holder.bodyLayout.setOnClickListener(this);
            // The last row uses the long line and hides the line layout, while every other row
            // shows the line layout instead.
            if (position == routes.size() - 1) {
                holder.longLineView.setVisibility(View.VISIBLE);
                holder.lineLayout.setVisibility(View.GONE);
            } else {
                holder.longLineView.setVisibility(View.GONE);
                holder.lineLayout.setVisibility(View.VISIBLE);
            }

            // When not editable, this overrides the layout above: headers and the line layout are
            // hidden, and every row except the last uses the short line.
            if (!editable) {

                holder.longLineView.setVisibility(View.GONE);
                holder.shortLineView.setVisibility(View.VISIBLE);
                holder.lineLayout.setVisibility(View.GONE);
                holder.headLayout.setVisibility(View.GONE);
                if (position == routes.size() - 1) {
                    holder.longLineView.setVisibility(View.VISIBLE);
                    holder.shortLineView.setVisibility(View.GONE);
                }
            }

        }

        // The clear button gets its model and listener in both modes, even while it is hidden.
        holder.clearButton.setTag(model);
        holder.clearButton.setOnClickListener(this);
        return convertView;
    }

    private class RouteViewHolder {
        public TextView visitorNameView;
        public TextView routeNameView;
        public TextView cmTextView;
        public LinearLayout headLayout;
        public ImageView clearButton;
        public View shortLineView;
        public View longLineView;
        public LinearLayout bodyLayout;
        public LinearLayout lineLayout;
    }

    @Override
    public void onClick(View v) {
        // The view id tells the two tagged click targets apart; clicks from any other view are
        // ignored.
        switch (v.getId()) {
            case R.id.route_item_clear:
                RouteModel model;
                // Without a clear listener nothing happens; with one, the model is passed on even
                // if the tag is null.
                if (clearListener != null) {
                    model = (RouteModel) v.getTag();
                    clearListener.onClearClick(model);
                }
                break;
            case R.id.route_item_body:
                model = (RouteModel) v.getTag();
                // A body click needs both a listener and a tagged model before anything is passed
                // on.
                if (bodyListener != null && model != null)
                    bodyListener.onBodyClick(model);
                break;
        }
    }

    /**
     * Receives the route whose clear button was tapped.
     */
    public interface OnRouteClearListener {
        public void onClearClick(RouteModel model);
    }

    /**
     * Receives the route whose body was tapped in SELECT mode.
     */
    public interface OnRouteBodyClickListener {
        public void onBodyClick(RouteModel model);
    }
}
