/*
 * Renders a print job, given as JSON in the "jsonContent" intent extra, both as on-screen
 * TextViews and as PrintLine lists for the printer, and lets the user pick 1 to 5 copies before
 * printing. onCreate builds a narrow and a wide PrintHelper and binds the views, then loadContent
 * parses the head, body and tail arrays. Each entry goes through addLineFromJson, which builds a
 * preview line and a print line from the same markup. Printing goes through PrintMessageThread and
 * PreviewHandler, which read headLines, bodyLines, the payment URLs, printId and copies from this
 * activity.
 */
package com.wellavan.h5.wqbluetooth.acty;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.print.PrintHelper;
import com.wellavan.h5.wqbluetooth.model.PrintLine;
import com.wellavan.lightapp.base.WqBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class H5PrintPreviewActivity extends WqBaseActivity implements
		View.OnClickListener {
  /**
   * Set to this in onCreate and used as the Context for both PrintHelpers, the preview TextViews
   * and PreviewHandler's PrintHelper, so it must be assigned before loadContent runs.
   */
  Activity activity;
  
	private View topBar;
	private ImageView leftImage;
	private TextView leftText;
	private TextView centerText;
	private TextView rightText;
	private View alipayLayout;
	private View weixinLayout;
	private ImageView alipayImage;
	private ImageView weixinImage;
	private TextView tabExp;
	private TextView tabTwo;
	private TextView tabThree;
	private TextView tabFour;
	private TextView tabFive;
	
	private LinearLayout previewLayout;
	
	/**
	 * widePrinter supplies the separators and start/end padding for printer text and the
	 * double-line separator for the preview. narrowPrinter supplies the preview's dash line and
	 * its start/end padding.
	 */
	private PrintHelper widePrinter;
	private PrintHelper narrowPrinter;

	/**
	 * PrintMessageThread puts this value in the message, and PreviewHandler matches it in its case
	 * 291.
	 */
	public final int printMessageId = 291;
	/**
	 * A random id created for each activity instance and passed to PrintHelper.print for every
	 * print from this screen.
	 */
	public String printId = UUID.randomUUID().toString();

	String weixinUrl = "";
	String alipayUrl = "";
	
	/**
	 * Filled by addLineFromJson in parse order. Head entries go to headLines, and body and tail
	 * entries go to bodyLines, after the blank separator line that loadContent adds first.
	 */
	List<PrintLine> headLines = new ArrayList<PrintLine>();
	List<PrintLine> bodyLines = new ArrayList<PrintLine>();
	
	/**
	 * Set to 1 when the JSON "width" is "1", otherwise 0. loadContent sets it before any line is
	 * built, and every separator lookup receives it.
	 */
	private int wideFlag = 0;
	
	/**
	 * The number of copies chosen with the tabs. It starts at 1 and is read by PrintMessageThread
	 * when printing is requested.
	 */
	int copies = 1;
	
	/**
	 * The handler is created while the activity is constructed on the main thread, so messages
	 * from PrintMessageThread are handled on the main thread.
	 */
	public Handler handler = new PreviewHandler(this);
	
	/**
	 * Must run before loadContent, which adds TextViews to previewLayout and hides or fills the
	 * payment QR views. The right top-bar text is cleared and given a background drawable and a
	 * 12dp right margin, converted to pixels, so it serves as the print button.
	 */
	public void initViews(){
		
		topBar = findViewById(R.id.wqh5pp_tb);
		leftImage = (ImageView) topBar.findViewById(R.id.cm_topbar_img_left);
		leftImage.setOnClickListener(this);
		leftText = (TextView) topBar.findViewById(R.id.cm_topbar_tv_left);
		centerText = (TextView) topBar.findViewById(R.id.cm_topbar_tv_center);
		centerText.setText(getString(R.string.print_preview));
		rightText = (TextView) topBar.findViewById(R.id.cm_topbar_tv_right);
		rightText.setText("");
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, CommonUtils.dipToPxRounded(this, 12.0F), 0);
		rightText.setLayoutParams(lp);
		rightText.setBackgroundResource(R.drawable.wqh5_print_out);
		rightText.setOnClickListener(this);
		
		tabExp = (TextView) findViewById(R.id.wqh5pp_tv_exp);
		tabExp.setOnClickListener(this);
		tabTwo = (TextView) findViewById(R.id.wqh5pp_tv_two);
		tabTwo.setOnClickListener(this);
		tabThree = (TextView) findViewById(R.id.wqh5pp_tv_three);
		tabThree.setOnClickListener(this);
		tabFour = (TextView) findViewById(R.id.wqh5pp_tv_four);
		tabFour.setOnClickListener(this);
		tabFive = (TextView) findViewById(R.id.wqh5pp_tv_five);
		tabFive.setOnClickListener(this);
		
		previewLayout = (LinearLayout) findViewById(R.id.wqh5pp_ll_preview);
		
		alipayLayout = findViewById(R.id.alipay);
		weixinLayout = findViewById(R.id.weixin);
		alipayImage = (ImageView) findViewById(R.id.ivAlipay);
		weixinImage = (ImageView) findViewById(R.id.ivWeiXin);
	}
	
	/**
	 * The back arrow and left text leave the screen, and the right top-bar item starts printing.
	 * Each tab sets copies to its own count and repaints all five tabs, so only the selected one
	 * has the highlighted background and white text.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cm_topbar_img_left:
		case R.id.cm_topbar_tv_left:
			back();
			break;
		case R.id.cm_topbar_tv_right:
			sendPrintMessage();
			break;

		// The five tab cases differ only in the copies value and in which tab is highlighted, so
		// any change to tab styling must be repeated in every case.
		case R.id.wqh5pp_tv_exp:
			copies = 1;
			tabExp.setBackgroundResource(R.drawable.shape_rect_4a90e2);
			tabTwo.setBackgroundResource(R.drawable.shape_rect_white_normal);
			tabThree.setBackgroundResource(R.drawable.shape_rect_white_normal);
			tabFour.setBackgroundResource(R.drawable.shape_rect_white_normal);
			tabFive.setBackgroundResource(R.drawable.shape_rect_white_normal);
			
			tabExp.setTextColor(Color.parseColor("#ffffff"));
			tabTwo.setTextColor(Color.parseColor("#676767"));
			tabThree.setTextColor(Color.parseColor("#676767"));
			tabFour.setTextColor(Color.parseColor("#676767"));
			tabFive.setTextColor(Color.parseColor("#676767"));
			
			break;
			
		case R.id.wqh5pp_tv_two:
			copies = 2;
			tabExp.setBackgroundResource(R.drawable.shape_rect_white_normal);
			tabTwo.setBackgroundResource(R.drawable.shape_rect_4a90e2);
			tabThree.setBackgroundResource(R.drawable.shape_rect_white_normal);
			tabFour.setBackgroundResource(R.drawable.shape_rect_white_normal);
			tabFive.setBackgroundResource(R.drawable.shape_rect_white_normal);
			
			tabExp.setTextColor(Color.parseColor("#676767"));
			tabTwo.setTextColor(Color.parseColor("#ffffff"));
			tabThree.setTextColor(Color.parseColor("#676767"));
			tabFour.setTextColor(Color.parseColor("#676767"));
			tabFive.setTextColor(Color.parseColor("#676767"));
			
			break;
			
		case R.id.wqh5pp_tv_three:
			copies = 3;
			tabExp.setBackgroundResource(R.drawable.shape_rect_white_normal);
			tabTwo.setBackgroundResource(R.drawable.shape_rect_white_normal);
			tabThree.setBackgroundResource(R.drawable.shape_rect_4a90e2);
			tabFour.setBackgroundResource(R.drawable.shape_rect_white_normal);
			tabFive.setBackgroundResource(R.drawable.shape_rect_white_normal);
			
			tabExp.setTextColor(Color.parseColor("#676767"));
			tabTwo.setTextColor(Color.parseColor("#676767"));
			tabThree.setTextColor(Color.parseColor("#ffffff"));
			tabFour.setTextColor(Color.parseColor("#676767"));
			tabFive.setTextColor(Color.parseColor("#676767"));
			break;
			
		case R.id.wqh5pp_tv_four:
			copies = 4;
			tabExp.setBackgroundResource(R.drawable.shape_rect_white_normal);
			tabTwo.setBackgroundResource(R.drawable.shape_rect_white_normal);
			tabThree.setBackgroundResource(R.drawable.shape_rect_white_normal);
			tabFour.setBackgroundResource(R.drawable.shape_rect_4a90e2);
			tabFive.setBackgroundResource(R.drawable.shape_rect_white_normal);
			
			tabExp.setTextColor(Color.parseColor("#676767"));
			tabTwo.setTextColor(Color.parseColor("#676767"));
			tabThree.setTextColor(Color.parseColor("#676767"));
			tabFour.setTextColor(Color.parseColor("#ffffff"));
			tabFive.setTextColor(Color.parseColor("#676767"));
			break;
			
		case R.id.wqh5pp_tv_five:
			copies = 5;
			tabExp.setBackgroundResource(R.drawable.shape_rect_white_normal);
			tabTwo.setBackgroundResource(R.drawable.shape_rect_white_normal);
			tabThree.setBackgroundResource(R.drawable.shape_rect_white_normal);
			tabFour.setBackgroundResource(R.drawable.shape_rect_white_normal);
			tabFive.setBackgroundResource(R.drawable.shape_rect_4a90e2);
			
			tabExp.setTextColor(Color.parseColor("#676767"));
			tabTwo.setTextColor(Color.parseColor("#676767"));
			tabThree.setTextColor(Color.parseColor("#676767"));
			tabFour.setTextColor(Color.parseColor("#676767"));
			tabFive.setTextColor(Color.parseColor("#ffffff"));
			break;
			
		default:
			break;
		}
	}
	

	/**
	 * Reads one entry of a head, body or tail array and produces two PrintLines from it: tap holds
	 * the on-screen text and tabPrint holds the printer text. A missing font and alignment default
	 * to "1" and "center" for head entries and to "0" and "left" otherwise. A JSONException, such
	 * as an element that is not an object, is logged and the entry is skipped.
	 */
	private void addLineFromJson(JSONArray printArray, int index, boolean parseHead){
		try {
			JSONObject lineJsonObj = printArray.getJSONObject(index);
			
			//屏幕预览数据
			PrintLine tap = new PrintLine();
			
			//打印机输出数据
			PrintLine tabPrint = new PrintLine();
			
			if (lineJsonObj.has("font")) {
				tap.font = lineJsonObj.getString("font");
				tabPrint.font = tap.font;
			} else {
				if (parseHead == true) {
					tap.font = "1";
					tabPrint.font = "1";
				} else {
					tap.font = "0";
					tabPrint.font = "0";
				}
				
				
			}
			
			
			if (lineJsonObj.has("alignment")) {
				tap.alignment = lineJsonObj.getString("alignment");
				tabPrint.alignment = tap.alignment;
			} else {
				if (parseHead) {
					tap.alignment = "center";
					tabPrint.alignment = "center";
				} else {
					tap.alignment = "left";
					tabPrint.alignment = "left";
				}
				
			}
			
			
			
			// A missing name is treated as "", which becomes "<n>" below and yields one empty
			// line.
			String name = "";
			if (lineJsonObj.has("name")) {
				name = lineJsonObj.getString("name");
			}
			
			String rawStr ="";
			if(name.endsWith("<n>") || name.endsWith("<=>") || name.endsWith("<->")){//文本不以<n> <=>或<->结尾时补上<n>
				rawStr = name;
			}else{
				rawStr = name + "<n>"; 
			}
			
			// The marker is added after every "<n>" so that split keeps each "<n>" with its piece.
			// For example, "A<n>B" becomes "A<n>B<n>", then "A<n>~!@#B<n>~!@#", and splits into
			// "A<n>" and "B<n>", because Java's split drops the trailing empty piece.
			rawStr = rawStr.replace("<n>", "<n>~!@#");
			
			String[] rawArray = rawStr.split("~!@#");
			
			// split always returns at least one element, so this branch runs for every entry that
			// parsed.
			if(rawArray != null && rawArray.length > 0){
				// Both texts come from the same pieces but use different separator and padding
				// sources, so the preview and the printed output can differ in width.
				buildHeadText(tap,rawArray);
				buildBodyText(tabPrint,rawArray);
				//setContent
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				TextView tv = new TextView(activity);
				// Head entries use styleBodyView, and body or tail entries use styleHeadView. With
				// the defaults above, head lines therefore render centered at 17sp and the rest
				// left-aligned at 13sp. Only the print line is kept in a list; the preview line
				// lives on only as the TextView's text.
				if(parseHead){
					styleBodyView(tap,tv);
					headLines.add(tabPrint);
				}else{
					styleHeadView(tap,tv);
					bodyLines.add(tabPrint);
				}
				
				//去掉最后换行
				String content = tap.text;
				// Only one trailing newline is removed, so "A\nB\n" shows as two lines with no
				// blank line under them, while the print text keeps the newline.
				if (content.endsWith("\n")) {
					content = tap.text.substring(0, content.length() - 1);
				}
				tv.setText(content);
				previewLayout.addView(tv,lp);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置头部的字体以在屏幕上预览
	 * 
	 * @param lineText
	 * @param tv
	 */
	private void styleHeadView(PrintLine lineText, TextView tv){
		// Any alignment other than "center" or "right", including an empty one, falls back to
		// left. Only font "1" gets 17sp; every other value gets 13sp.
		if (!TextUtils.isEmpty(lineText.alignment)
				&& "center".equals(lineText.alignment)) { // 居中对齐

			tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

		} else if (!TextUtils.isEmpty(lineText.alignment)
				&& "right".equals(lineText.alignment)) { // 居右对齐
			tv.setGravity(Gravity.RIGHT);

		} else { // 居左对齐
			tv.setGravity(Gravity.LEFT);
		}

		if (!TextUtils.isEmpty(lineText.font)
				&& "1".equals(lineText.font)) { // 大字体

			tv.setTextSize(17f);

		} else { // 小字体
			tv.setTextSize(13f);
		}
		tv.setTextColor(Color.parseColor("#333333"));// 中灰色
	}
	
	/**
	 * 生成头部文本
	 * 
	 * @param lineText
	 * @param rawArray
	 */
	private void buildHeadText(PrintLine lineText, String[] rawArray) {
		// Markers in each piece are replaced in this order: <n>, <_>, the full-width marker, <->,
		// then <=>. Because <S_E> is tested with indexOf > 0, a piece that begins with the marker
		// is left unsplit. "Total<S_E>12\n" splits into "Total" and "12\n", and
		// narrowPrinter.joinStartEnd builds the padded line; text after a second marker is
		// dropped.
		for (int i = 0; i < rawArray.length; i++) {
			//处理<n>，<_>是空格，<\uff3f>是中文空格
			
			String str = rawArray[i].replace("<n>", "\n").replace("<_>", " ").replace("<\uff3f>", "\u3000")
					//<-> <=> 也是分割线标记
					.replace("<->", narrowPrinter.getDashLine(wideFlag))
					.replace("<=>", widePrinter.getPreviewDoubleLine(wideFlag));
			//如果含<S_E>标记，生成首尾文字之间用空格填充的组合
			if (str.indexOf("<S_E>") > 0) {
				String[] strArray = str.split("<S_E>");
				if (strArray != null && strArray.length > 1) {
					str = narrowPrinter.joinStartEnd(strArray[0], strArray[1]);
				}
			}
			lineText.text += str;
		}
	}

	/**
	 * 正文屏幕预览字体
	 * @param lineText
	 * @param tv
	 */
	private void styleBodyView(PrintLine lineText, TextView tv){
		// The defaults here are the reverse of styleHeadView: anything except "left" or "right" is
		// centered, and anything except font "0" gets 17sp.
		if (!TextUtils.isEmpty(lineText.alignment)
				&& "left".equals(lineText.alignment)) { // 居左对齐
			tv.setGravity(Gravity.LEFT);
		} else if (!TextUtils.isEmpty(lineText.alignment)
				&& "right".equals(lineText.alignment)) { // 居右对齐
			tv.setGravity(Gravity.RIGHT);

		} else { // 居中对齐
			tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		}

		if (!TextUtils.isEmpty(lineText.font)
				&& "0".equals(lineText.font)) { // 小字体

			tv.setTextSize(13f);

		} else { // 大字体
			tv.setTextSize(17f);
		}
		tv.setTextColor(Color.parseColor("#1a1a1a"));
		
	}

	/**
	 * 生成文本
	 * @param lineText
	 * @param rawArray
	 */
	private void buildBodyText(PrintLine lineText, String[] rawArray){
		// Applies the same replacements and <S_E> handling as buildHeadText, but every separator
		// and join comes from widePrinter, with getDoubleLine instead of getPreviewDoubleLine.
		for (int i = 0; i < rawArray.length; i++) {
			String str = rawArray[i].replace("<n>", "\n").replace("<_>", " ")
					.replace("<\uff3f>", "\u3000")
					//<-> <=> 也是分割线标记
					.replace("<->", widePrinter.getDashLine(wideFlag))
					.replace("<=>", widePrinter.getDoubleLine(wideFlag));
			//如果含<S_E>标记，生成首尾文字之间用空格填充的组合
			if (str.indexOf("<S_E>") > 0) {
				String[] strArray = str.split("<S_E>");
				if (strArray != null && strArray.length > 1) {
					str = widePrinter.joinStartEnd(strArray[0], strArray[1]);
				}
			}
			lineText.text += str;
		}
	}
	
	
  /**
   * Parses jsonContent, reads the payment URLs and wideFlag, then builds lines for head, body and
   * tail in that order, so tail lines follow body lines both in bodyLines and on screen. A missing
   * array is skipped. A "width" of "1" selects wide mode; anything else, or no width at all,
   * selects narrow.
   */
  private void loadContent(){
      //加入一个空行做头部title和body的分割
      PrintLine blankLine = new PrintLine();
      // This line is added before parsing, so the printer's body always begins with an empty
      // left-aligned small line under the head, even when body and tail are absent.
      blankLine.text = "\n";
      blankLine.alignment = "left";
      blankLine.font = "0";
    	bodyLines.add(blankLine);
    	
    	String dataStr = getIntent().getStringExtra("jsonContent");
  		JSONArray head = null;
  		JSONArray body = null;
  		JSONArray tail = null;
  		
		try {
			JSONObject json = new JSONObject(dataStr);
			
			if (json!=null && json.has("head")) {
				head = json.getJSONArray("head");
			}else{
				 head = null;
			}
			if (json!=null && json.has("body")) {
				body = json.getJSONArray("body");
			}else{
				body = null;
			}
			if (json!=null && json.has("tail")) {
				tail = json.getJSONArray("tail");
			}
			
			alipayUrl = json.has("alipayUrl") ? json.getString("alipayUrl") : "";
			weixinUrl = json.has("weixinUrl") ? json.getString("weixinUrl") : "";
			
			//宽打和窄打标志
			String widthFlag = json.has("width") ? json.getString("width") : "0";
			if(!TextUtils.isEmpty(widthFlag) && "1".equals(widthFlag)){//1表示宽打
				wideFlag = 1;
			}else{
				wideFlag = 0;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			finish();
		}
		
		
		if(head != null && head.length() > 0){
			for (int i = 0; i < head.length(); i++) {
				addLineFromJson(head, i, true);
			}
			
		}
		if (body != null && body.length() > 0) {
			for (int i = 0; i < body.length(); i++) {
				addLineFromJson(body, i, false);
			}
		}
		if(tail != null && tail.length() > 0){
			for (int i = 0; i < tail.length(); i++) {
				addLineFromJson(tail, i, false);
			}
		}
		// A blank payment URL hides its QR block. Otherwise a 500 by 500 QR code of the URL is
		// shown.
		if(CommonUtils.isBlank(alipayUrl)){
			alipayLayout.setVisibility(View.GONE);
		}else{
			alipayImage.setImageBitmap(CommonUtils.createQrCode(alipayUrl, 500, 500));
		}
		if(CommonUtils.isBlank(weixinUrl)){
			weixinLayout.setVisibility(View.GONE);
		}else{
			weixinImage.setImageBitmap(CommonUtils.createQrCode(weixinUrl, 500, 500));
		}
	
    }

	/**
	 * The request is posted from a new thread, but PreviewHandler handles it on the main thread,
	 * where it builds a PrintHelper and prints.
	 */
	private void sendPrintMessage() {
		Thread thread = new PrintMessageThread(this);
		thread.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wqh5_print_preview);
		
		activity = this;
		
		// Two fixed-width helpers are kept so that the preview and print text can draw on
		// different separator sets. Both must exist before loadContent builds any line.
		narrowPrinter = new PrintHelper(activity);
		narrowPrinter.setWide(false);
		widePrinter = new PrintHelper(activity);
		widePrinter.setWide(true);
		
		// initViews must come before loadContent, because loadContent uses previewLayout and the
		// QR views.
		initViews();
		loadContent();
		
		
		
	}

	

	
}
