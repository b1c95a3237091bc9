/*
 * Holds the settings and query state of a product search and selection screen: display switches,
 * scene, category lists, paging, keyword and cached records. deepCopy makes an independent copy by
 * writing the object through Java serialization and reading it back. A non-serializable object
 * reached from any field makes the write throw, and deepCopy then returns null.
 */
package com.wellavan.lightapp.product.model;

import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.ProductSelectManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品搜索配置项
 */
public class ProductSearchConfig implements Serializable {

	//单选 or 多选模式
	public boolean multiSelect = false;
	//是否显示商品单价
	public boolean showPrice = true;
	//显示商品库存
	public boolean showStock = true;
	//显示商品图片
	public boolean showImage = false;
	//编辑商品信息
	public boolean editable = false;
	//是否可点击 
	public boolean clickable = false;
	//显示购买数量
	public boolean showCount = false;
	public boolean checkable = false;
	//显示Label 
	public String label = "";
	
	public List<Class<?>> classes = new ArrayList<Class<?>>();
	public boolean showSearch = true;
	//显示条件筛选
	public boolean showFilter = false;
	//是否自动刷新
	public boolean autoRefresh = false;
	//是否支持翻页
	public boolean pageable = true;
	//是否可缓存
	public boolean cacheable = true;
	//是否显示汇总
	public boolean showSummary = false;
	public List<JxcCacheRecord> jsonCache = new ArrayList<JxcCacheRecord>();
	
	/**
	 * filterType, entityClass, sortOrder and keyword start as null and are set by callers.
	 */
	public ProductSelectManager.SceneType filterType;
	public Class<?> entityClass;
	public ProductSelectOptions sortOrder;
	public String keyword;
	public boolean showTotal = false;
	// 通过序列化做深拷贝，失败时返回 null
	public ProductSearchConfig deepCopy() {
		ProductSearchConfig copy = null;
		try {
			//write the object to outputstream
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bos);
			out.writeObject(this);
			// Closing the object stream flushes its buffered bytes before bos.toByteArray() reads
			// them. Reading the array earlier could miss the end of the data.
			out.close();

			//make an input stream  from the byte stream & read the object
			ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
			ObjectInputStream in = new ObjectInputStream(bis);
			// Deserialization builds a new object graph, so lists such as details and categories
			// come back as new lists holding new elements, with nothing shared with this object.
			copy = (ProductSearchConfig)in.readObject();
			in.close();

		} catch(IOException e) {
			// On an I/O or class-loading failure, the trace is printed and copy stays null, so
			// callers receive null.
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		return copy;
	}
	
	//可用
	public boolean enabled = true;
	public List<ProductDetail> details = new ArrayList<ProductDetail>();
	//商品类型
	public List<ProductCategory> categories = new ArrayList<ProductCategory>();
	//只读方式显示
	public boolean readOnly = false;
	//可打印
	public boolean printable = false;
	public String extraKey = "";

	// 商品选择页的场景与查询状态（ProductSelectActivityNew 读取）
	public ProductSelectManager.SceneType sceneType;
	public String title = "";
	public boolean originMode = false;
	public String originId = "";
	public boolean originFilter = false;
	public boolean originStock = false;
	public ProductSelectOptions options;
	public ProductSelectOptions queryParams = new ProductSelectOptions();
	public Paging paging = new Paging();
	public List<ProductCategory> categoryOptions = new ArrayList<ProductCategory>();
	public String cmId = "";
	public boolean usePriceData = false;
	public String presetKeyword = "";
	public boolean showFilterOnStart = false;

	/** 当前页码 */
	public static class Paging implements Serializable {
		/**
		 * The page number is kept as text and starts at "1".
		 */
		public String pageNo = "1";
	}
}
