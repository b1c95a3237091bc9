package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * Shows a customer's photo.
 */
public class CRCPhotoPreviewActivity extends WqBaseActivity {

	public String photoPath;
	public String newPhotoPath;
	public android.widget.ImageView photoView;
	public boolean photoChanged;

	public void reload() {
	}
}
