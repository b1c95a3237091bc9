package com.wellavan.lightapp.returngoods.request;

import com.wellavan.base.model.SelectableItem;
import com.wellavan.lightapp.chexiao.model.FormField;
import com.wellavan.lightapp.returngoods.http.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回metadata
 * 
 */
public class ReturnMetadataResponse extends BaseResponse
{

    /**
     * Raw "code" value from the reply; "1" is the only value that leads to field parsing.
     */
    public String code;
    /**
     * Set only when code is present but not "1" and the reply carries a non-null "message".
     */
    public String message;
    public List<FormField> metadata = new ArrayList<FormField>();
    public FormField orderTypeField;


    public ReturnMetadataResponse()
    {
        super(510);
    }


    /**
     * Returns false when "code" is missing or null, or when any JSONException is thrown, including
     * one from a missing "component" or "extParam" object. Otherwise it returns true, even for a
     * code other than "1", so callers check code to tell success apart.
     */
    @Override
    public boolean parseResponse(String respBody)
    {

        try
        {
            JSONObject json = new JSONObject(respBody);
            if (!json.isNull("code"))
            {
                code = json.getString("code");
                if ("1".equalsIgnoreCase(code))
                {
                    if (!json.isNull("metadata"))
                    {
                        JSONArray arr = json.getJSONArray("metadata");
                        for (int i = 0; i < arr.length(); i++)
                        {
                            JSONObject obj = arr.getJSONObject(i);
                            
                            FormField formField = new FormField();
                            // Missing or JSON-null text keys become "", so these string fields are
                            // never null after parsing.
                            formField.compId = obj.isNull("compId") ? "" : obj.getString("compId");
                            formField.type = obj.isNull("type") ? "" : obj.getString("type");
                            formField.name = obj.isNull("name") ? "" : obj.getString("name");
                            formField.code = obj.isNull("code") ? "" : obj.getString("code");
                            // Flags are true only for the exact string "1"; a missing key, null,
                            // "0" or "true" all give false.
                            formField.required = !obj.isNull("isRequired")
                                    && "1".equals(obj.getString("isRequired"));
                            formField.inner = !obj.isNull("isInner") && "1".equals(obj.getString("isInner"));
                            formField.required = !obj.isNull("isRequired")
                                    && "1".equals(obj.getString("isRequired"));
                            formField.readonly = !obj.isNull("readonly")
                                    && "1".equals(obj.getString("readonly"));
                            formField.sequence = obj.isNull("sequence") ? "" : obj.getString("sequence");
                            formField.defaultValue = obj.isNull("defaultValue") ? "" : obj
                                    .getString("defaultValue");
                            
                            // Every entry must carry "component" and "extParam". getJSONObject
                            // throws when either is missing, which ends parsing and makes the
                            // method return false.
                            JSONObject componentObj = obj.getJSONObject("component"); 
                            formField.length= componentObj.isNull("length") ? "" : componentObj.getString("length");
                            
                            JSONObject extParamObj = obj.getJSONObject("extParam"); 
                            
                            // "Red#Blue" yields items (Red, Red) and (Blue, Blue), using the same
                            // text as id and title. A missing selectItem still adds one item built
                            // from "", because splitting an empty string returns one empty
                            // element. Trailing empty pieces are dropped, so "A#" gives only A.
                            String selectItem = extParamObj.isNull("selectItem") ? "" : extParamObj.getString("selectItem");
                            String[] selectItems = selectItem.split("#");
                            for (String string : selectItems) {
                            	SelectableItem selectableItem = new SelectableItem(string,string);
                            	formField.selectItems.add(selectableItem);
							}
                            
                            formField.max = extParamObj.isNull("max") ? "" : extParamObj.getString("max");
                            formField.selectable = !extParamObj.isNull("selectable") && "1".equals(extParamObj.getString("selectable"));
                            formField.pwidth =  extParamObj.isNull("pwidth") ? "" : extParamObj.getString("pwidth");
                            
                            metadata.add(formField);
                        }
                    }
                    // Parsed after "metadata" with the same per-entry rules, except that
                    // "defaultValueName" is also read and the order-type field is singled out.
                    if (!json.isNull("fixMetadata"))
                    {
                        JSONArray arr = json.getJSONArray("fixMetadata");
                        for (int i = 0; i < arr.length(); i++)
                        {
                            JSONObject obj = arr.getJSONObject(i);
                            
                            FormField formField = new FormField();
                            formField.compId = obj.isNull("compId") ? "" : obj.getString("compId");
                            formField.type = obj.isNull("type") ? "" : obj.getString("type");
                            formField.name = obj.isNull("name") ? "" : obj.getString("name");
                            formField.code = obj.isNull("code") ? "" : obj.getString("code");
                            formField.required = !obj.isNull("isRequired")
                                    && "1".equals(obj.getString("isRequired"));
                            formField.inner = !obj.isNull("isInner") && "1".equals(obj.getString("isInner"));
                            formField.required = !obj.isNull("isRequired")
                                    && "1".equals(obj.getString("isRequired"));
                            formField.readonly = !obj.isNull("readonly")
                                    && "1".equals(obj.getString("readonly"));
                            formField.sequence = obj.isNull("sequence") ? "" : obj.getString("sequence");
                            formField.defaultValue = obj.isNull("defaultValue") ? "" : obj
                                    .getString("defaultValue");
                            formField.defaultValueName = obj.isNull("defaultValueName") ? "" : obj
                                    .getString("defaultValueName");
                            
                            JSONObject componentObj = obj.getJSONObject("component"); 
                            formField.length= componentObj.isNull("length") ? "" : componentObj.getString("length");
                            
                            JSONObject extParamObj = obj.getJSONObject("extParam"); 
                            
                            String selectItem = extParamObj.isNull("selectItem") ? "" : extParamObj.getString("selectItem");
                            String[] selectItems = selectItem.split("#");
                            for (String string : selectItems) {
                            	SelectableItem selectableItem = new SelectableItem(string,string);
                            	formField.selectItems.add(selectableItem);
							}
                            
                            formField.max = extParamObj.isNull("max") ? "" : extParamObj.getString("max");
                            formField.selectable = !extParamObj.isNull("selectable") && "1".equals(extParamObj.getString("selectable"));
                            formField.pwidth =  extParamObj.isNull("pwidth") ? "" : extParamObj.getString("pwidth");
                            
                            // A later match replaces an earlier one, and the matched field also
                            // stays in metadata.
                            if("return_order_type".equals(formField.code))
                            {
                            	orderTypeField = formField;
                            }
                            metadata.add(formField);
                        }
                    }
                }
                else if (!json.isNull("message"))
                {
                    message = json.getString("message");
                }
            }
            else
            {
                return false;
            }
        }
        catch (JSONException e)
        {
            // Parsing stops at the first bad entry, but FormFields appended before it remain in
            // metadata.
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
