/*
 * Parses the template-list reply into TemplateItem objects and also saves the terminal_fc_data
 * object as text to a file in the custom form directory.
 */
package com.wellavan.lightapp.terminalcheck.net.api;

import com.welmerex.gaea.client.paths.PathConstants;
import com.welmerex.gaea.client.printer.FileDownloader;
import com.wellavan.lightapp.terminalcheck.model.TemplateItem;
import com.wellavan.lightapp.terminalcheck.net.TerminalCheckResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 响应获取模板列表
public class TemplateListResponse extends TerminalCheckResponse {
	
	public String code;
	public String message;
	public ArrayList<TemplateItem> templates = new ArrayList<TemplateItem>(0);

	public TemplateListResponse() {
		super(102);
	}

	@Override
	public boolean accepts(String content) {
		try {
			JSONObject obj = new JSONObject(content);
			
			code = obj.optString("code");
			message = obj.optString("message");
			
			if (obj.has("data")) {
				JSONArray jsonArray = obj.getJSONArray("data");
				
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item = jsonArray.getJSONObject(i);
					TemplateItem temp = new TemplateItem();
					temp.templateId = item.optString("template_id");
					temp.templateName = item.optString("template_name");
					temp.formId = item.optString("form_id");
					// The executed flag comes from the is_excuted key; TemplateAdapter shows its
					// marker only when the value is "1".
					temp.executed = item.optString("is_excuted");
					
					templates.add(temp);
				}
			}
			
			// The file is written during parsing, before the result is returned. If
			// terminal_fc_data is not an object, the parse returns false even though templates
			// were already filled.
			if (obj.has("terminal_fc_data")) {
				JSONObject fc_data_obj = obj.getJSONObject("terminal_fc_data");
				String fc_data = fc_data_obj.toString();
				
				String filename = PathConstants.customFormDir + "terminalcheck_fc_data";
				FileDownloader.writeFile(filename, fc_data);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			return false;			
		}
		
		return true;
	}

}
