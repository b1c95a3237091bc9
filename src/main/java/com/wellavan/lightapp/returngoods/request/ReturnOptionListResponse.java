/*
 * Parses a reply listing selectable return options. When "code" is "1", each entry of the "data"
 * array becomes one SelectableItem built from its "id" and "name" and is appended to options in
 * array order; otherwise only message is read.
 */
package com.wellavan.lightapp.returngoods.request;

import com.wellavan.base.model.SelectableItem;
import com.wellavan.lightapp.returngoods.http.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回可选项
 * 
 */
public class ReturnOptionListResponse extends BaseResponse
{

    public String code;
    public String message;
    /**
     * Only appended to, so reusing an instance adds to earlier results.
     */
    public List<SelectableItem> options = new ArrayList<SelectableItem>();


    public ReturnOptionListResponse()
    {
        super(511);
    }


    @Override
    public boolean parseResponse(String respBody)
    {

        try
        {
            JSONObject json = new JSONObject(respBody);
            // This is the one path that returns false; every other path reaches the final return
            // true.
            if (!json.isNull("code"))
            {
                code = json.getString("code");
                if ("1".equalsIgnoreCase(code))
                {
                    if (!json.isNull("data"))
                    {
                        JSONArray arr = json.getJSONArray("data");
                        for (int i = 0; i < arr.length(); i++)
                        {
                            JSONObject obj = arr.getJSONObject(i);
                            // A missing or null id or name becomes "", so an item is still added
                            // for every entry.
                            String id = obj.isNull("id") ? "" : obj.getString("id");
                            String title = obj.isNull("name") ? "" : obj.getString("name");
                            SelectableItem option = new SelectableItem(id, title);
                            options.add(option);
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
            e.printStackTrace();
        }

        return true;
    }
}
