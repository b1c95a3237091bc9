/*
 * Screen for picking products for a return. It loads every cached product, marks the records
 * passed in as already chosen, and returns the final selection to the caller. onCreate reads the
 * intent, fills productList and selectedItems, and then builds the views; from that point the
 * ReturnProductAdapter owns the selection, and its change listener keeps the submit button's label
 * and enabled state in step. A search screen started with request code 1111 can replace the whole
 * selection. Pressing submit sends the adapter's list back under "selectedList" with RESULT_OK.
 */
package com.wellavan.lightapp.chexiao;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.base.login.mainview.TitleBar;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.chexiao.adapter.ReturnProductAdapter;
import com.wellavan.lightapp.chexiao.ui.CarSaleHelper;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.product.ProductSelectManager;
import com.wellavan.lightapp.product.ProductSelectManager.SceneType;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.model.ProductSelectOptions;
import com.wellavan.lightapp.view.NoNetView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ChexiaoSelectPdForBFHKActivity extends WqBaseActivity implements View.OnClickListener {

	private TitleBar titleBar;
    private TextView explainText;

    private CustomListview listView;

    private NoNetView noNetView;

    private RelativeLayout bottomLayout;

    /**
     * Package-visible. While anything is selected, its label is the ok text followed by the count
     * in brackets, for example (2); with nothing selected it is disabled.
     */
    TextView submitButton;

    
    // 原已选中的
    private List<JxcCacheRecord> selectedItems = new ArrayList<JxcCacheRecord>();
	// 产品列表
    private List<ProductInfo> productList = new ArrayList<ProductInfo>();
	/**
	 * Created in initViews; onCreate and onActivityResult use it afterwards, so initViews must run
	 * first.
	 */
	ReturnProductAdapter adapter;
	/**
	 * Scene passed to the search screen and to the display settings; it is DEFAULT when the intent
	 * carries none.
	 */
	private SceneType productModel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cx_select_pd_bfhk_layout);
		
		productModel = (SceneType) this.getIntent().getSerializableExtra("productModel");
		if(productModel == null){
			productModel = SceneType.DEFAULT;
		}
		
		ProductSelectOptions options = new ProductSelectOptions();
        options.enableFilter = true;
		// The largest Java int value as text, so the query asks for all matching products in one
		// page.
		options.pageSize = "2147483647";
		
		// Products come from the offline cache, not the network.
		List<ProductInfo> sourcePds = ProductOfflineCache.getInstance(mContext).queryProducts(options);
		productList.addAll(sourcePds);
		
		
		try {
			// A missing extra yields null, and addAll(null) throws; the catch then leaves
			// selectedItems empty.
			List<JxcCacheRecord> temp = (List<JxcCacheRecord>) getIntent().getSerializableExtra("selectedList");
			selectedItems.addAll(temp);
		} catch (Exception e) {
			e.printStackTrace();
		}

		
		// Must follow the loading above, because initViews hands productList and selectedItems to
		// the adapter.
		initViews();
		
		if(!TextUtils.isEmpty(getIntent().getStringExtra("carNo"))){
			// The car number fills the pd_list_explain format.
			String text = String.format(getString(R.string.pd_list_explain), getIntent().getStringExtra("carNo"));
    		SpannableStringBuilder style=new SpannableStringBuilder(text); 
    		// The formatted text must contain a [ before a ]; only the characters strictly between
    		// them are coloured. For example, in "Car [A12] stock" the span covers A12.
    		style.setSpan(new ForegroundColorSpan(Color.parseColor("#5BADEB")),text.indexOf("[")+1,text.indexOf("]"),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    		explainText.setText(style);
		}else{
			explainText.setVisibility(View.GONE);
		}
		// With no cached products, the list and the submit bar are hidden and a message is shown
		// instead.
		if(productList.size() <= 0){
			listView.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			
			this.noNetView.showMessage(getString(R.string.no_hk_pd));
		}


        // Reflects records preselected by the caller, since initViews left the button disabled
        // with the plain ok label.
        if(adapter.getSelectedList().size() > 0) {
            submitButton.setEnabled(true);
            submitButton.setText(getString(R.string.ok) + "("
                    + adapter.getSelectedList().size() + ")");
        }

	}
	
	
	
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only a successful result for request 1111 is handled; that request comes from the search
		// button in the title bar.
		if (resultCode == RESULT_OK) {
			
            switch(requestCode) {
            case 1111:
            	if(data != null ) {
            		List<JxcCacheRecord> temp = (List<JxcCacheRecord>) data.getSerializableExtra("selectedList");
            		// The search result replaces the selection rather than merging with it; a null
            		// list leaves the selection cleared.
            		adapter.getSelectedList().clear();
            		if(temp != null) {
            			for (JxcCacheRecord item : temp) {
							// A record without an id gets the current time in milliseconds plus a
							// random value from 0 to 999, so records added in the same millisecond
							// are unlikely to share an id.
							if(item.getId() == null)
								item.setId(System.currentTimeMillis() + new Random().nextInt(1000));
						}
            			adapter.setSelectedList(temp);
            		}
				
					adapter.notifyDataSetChanged();
					int selectedCount = adapter.getSelectedList().size();
					// Same label rule as the select-change listener: the count in brackets when
					// above zero, and the plain ok label with the button disabled at zero.
					submitButton.setEnabled(selectedCount > 0);
					submitButton.setText(selectedCount > 0 ? getString(R.string.ok) + "(" + selectedCount + ")" : getString(R.string.ok));
            	}
				break;
            }
		}
	}


	/**
	 * Binds the title bar, list, empty view and submit button. The adapter is set up here with the
	 * preselected records, the display settings for productModel and the car-sale product flag.
	 */
	public void initViews() {

        titleBar = (TitleBar) findViewById(R.id.tb);
        titleBar.titleText.setText(getString(R.string.select_pd));
        titleBar.leftLayout.setOnClickListener(this);
        titleBar.leftButton.setOnClickListener(this);
        titleBar.buttonLayout.setVisibility(View.GONE);
        titleBar.rightButton.setBackgroundResource(R.drawable.title_search_selector);
        // Search opens ProductSearchActivity with request 1111 and the scene, and the result comes
        // back through onActivityResult.
        titleBar.rightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProductSearchActivity.class);
                intent.putExtra("productModel", productModel);
				intent.putExtra("productJxcType", "2");
				intent.putExtra("product_scan", false);
				intent.putExtra("product_search", true);
                startActivityForResult(intent, 1111);
            }
        });

        explainText = ((TextView)findViewById(R.id.tv_explain));

        listView = ((CustomListview) findViewById(R.id.clv_list));
        adapter = new ReturnProductAdapter(mContext, productList);
		adapter.setSelectedList(selectedItems);
		adapter.setDisplaySettings(ProductSelectManager.getInstance().getDisplaySettings(productModel, mContext));
		adapter.setProductEnabled(CarSaleHelper.isProductEnabled());
        // Runs on each selection change and rewrites the submit button from the adapter's current
        // list size.
        adapter.setOnSelectChangeListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if(adapter.getSelectedList().size() > 0) {
                                submitButton.setEnabled(true);
                                submitButton.setText(getString(R.string.ok) + "("
                                        + adapter.getSelectedList().size() + ")");
                            } else {
                                submitButton.setText(getString(R.string.ok));
                                submitButton.setEnabled(false);
                            }
                        }
                    });
        listView.setAdapter(adapter);
        // Pull-to-refresh is off; the list is filled once, in onCreate.
        listView.disablePullRefresh();

        noNetView = ((NoNetView) findViewById(R.id.nnv_view));
        bottomLayout = ((RelativeLayout) findViewById(R.id.rl_bottom));

        submitButton = ((TextView) findViewById(R.id.tv_submit));
        // Starts disabled; onCreate enables it afterwards if preselected records exist.
        submitButton.setText(getString(R.string.ok));
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);

    }

	@Override
	public void onClick(View v) {
		 // Both the left button and its surrounding layout close the screen without setting a
		 // result.
		 switch (v.getId()) {

	        case R.id.btb_ib_left:
	        case R.id.btb_rl_left: {
	            finish();
	        }
	            break;
	        case R.id.tv_submit: {
	        	// The cast requires the adapter's list to be an ArrayList; any other List type
	        	// throws ClassCastException here.
	        	ArrayList<JxcCacheRecord> hasReturned = (ArrayList<JxcCacheRecord>) adapter.getSelectedList();
	        	Intent i = new Intent();
	        	// Returned under the same "selectedList" key the caller used to pass the
	        	// preselection in.
	        	i.putExtra("selectedList", hasReturned);
				setResult(RESULT_OK, i);
				finish();
	            break;
	        }
	        default:
	            break;
	        }
	}

}
