/*
 * Adds a public actionButton field to WqBaseActivity, so code holding any IMBaseActivity can reach
 * that screen's main button.
 */
package com.wellavan.lightapp.im.activity;

import android.view.View;

import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * Base of the chat module's own screens (dialogs among them). actionButton is the screen's main
 * button where it has one, disabled while its action runs.
 */
public class IMBaseActivity extends WqBaseActivity {
	public View actionButton;
}
