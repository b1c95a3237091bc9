/*
 * Turns the data object of a getTemplate reply into a PrintTemplate, and turns a PrintTemplate
 * back into the JSON that saveTemplate posts. parse fills the template's id, type, name and two
 * editable field lists. It copies the same id, type and name into the template's PrintConfig2,
 * along with the paper, header, footer, the other field lists and the QR settings. It then calls
 * toConfig, so the config's detail and column lists follow the checked fields. toJson writes only
 * id, type and the two editable lists.
 */
package com.wellavan.base.print.api.response;

import com.wellavan.base.print.model.PrintField2;
import com.wellavan.base.print.model.PrintTemplate;
import com.wellavan.base.print.model.PrintTemplateField;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 单据打印模板：data {id, type, name, paperType, header, footer, headerFields/detailFields:
 * [{key,label,value,checked}], summaryFields/quantityFields/unitPriceFields/extraFields:
 * [{key,label}], payQrContent, wechatQrContent, showPayQr, showWechatQr}
 */
public class PrintTemplateResponse extends RequestResult {
    /**
     * Stays null when the reply has no data object, so callers must check it even when isSuccess()
     * is true.
     */
    public PrintTemplate template;

    @Override
    protected void parse(JSONObject json) throws JSONException {
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            return;
        }
        template = new PrintTemplate();
        template.id = data.optString("id");
        template.type = data.optString("type");
        template.name = data.optString("name");
        readFields(data.optJSONArray("headerFields"), template.headerFields);
        readFields(data.optJSONArray("detailFields"), template.detailFields);
        // The config repeats id, type and name, so it can be used on its own once toConfig has
        // built its lists.
        template.config.id = template.id;
        template.config.type = template.type;
        template.config.name = template.name;
        template.config.paperType = data.optString("paperType");
        template.config.header = data.optString("header");
        template.config.footer = data.optString("footer");
        read2(data.optJSONArray("summaryFields"), template.config.summaryFields);
        read2(data.optJSONArray("quantityFields"), template.config.quantityFields);
        read2(data.optJSONArray("unitPriceFields"), template.config.unitPriceFields);
        read2(data.optJSONArray("extraFields"), template.config.extraFields);
        template.config.payQrContent = data.optString("payQrContent");
        template.config.wechatQrContent = data.optString("wechatQrContent");
        template.config.showPayQr = data.optBoolean("showPayQr");
        template.config.showWechatQr = data.optBoolean("showWechatQr");
        // Must run after readFields. It clears and rebuilds the config's detail and column lists
        // from the checked fields just read.
        template.toConfig();
    }

    private static void readFields(JSONArray array, ArrayList<PrintTemplateField> into) throws JSONException {
        // A missing or non-array entry in the reply leaves the list empty.
        for (int i = 0; array != null && i < array.length(); i++) {
            // getJSONObject throws for an element that is not an object. accepts then reports the
            // whole reply as failed, though fields read before it stay in the list.
            JSONObject o = array.getJSONObject(i);
            PrintTemplateField f = new PrintTemplateField();
            f.key = o.optString("key");
            f.label = o.optString("label");
            // A missing value falls back to the one-based position, so a third entry without value
            // gets "3". A missing checked counts as checked.
            f.value = o.optString("value", String.valueOf(i + 1));
            f.checked = o.optBoolean("checked", true);
            into.add(f);
        }
    }

    private static void read2(JSONArray array, LinkedList<PrintField2> into) throws JSONException {
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            // Fields are appended in array order; the config lists are not cleared first.
            into.add(new PrintField2(o.optString("key"), o.optString("label")));
        }
    }

    /**
     * 保存时提交的模板：各字段的顺序、打印名称和选中状态
     */
    public static JSONObject toJson(PrintTemplate template) throws JSONException {
        // Name, paper type, header, footer and the QR settings are not part of the saved object.
        JSONObject data = new JSONObject();
        data.put("id", template.id);
        data.put("type", template.type);
        data.put("headerFields", fieldsJson(template.headerFields));
        data.put("detailFields", fieldsJson(template.detailFields));
        return data;
    }

    private static JSONArray fieldsJson(ArrayList<PrintTemplateField> fields) throws JSONException {
        JSONArray array = new JSONArray();
        for (PrintTemplateField f : fields) {
            // Each field keeps its key, label, value and checked flag. The array order carries the
            // order of the list.
            array.put(new JSONObject().put("key", f.key).put("label", f.label).put("value", f.value)
                    .put("checked", f.checked));
        }
        return array;
    }
}
