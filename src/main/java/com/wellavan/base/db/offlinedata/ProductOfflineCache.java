/*
 * Reads and writes an on-device product catalogue held in greenDAO tables: products (pdtab),
 * product categories (pdtypetab) and per-product units (PdUnit), plus a property dictionary
 * (PdDic) used only for sorting. Product searches go through buildQuery, which turns a
 * ProductSelectOptions into one raw SQL string; countProducts, queryProducts and the helpers built
 * on queryProducts run it with the values from queryArgs. Category reads wrap pdtypetab rows in
 * ProductCategoryNode through toTypeNode, either one level at a time or as a recursive tree. Bulk
 * price and display-field updates first clear the affected columns on every product, then rewrite
 * the listed products inside one transaction.
 */
package com.wellavan.base.db.offlinedata;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.model.SelectableItem;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductCategoryNode;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.model.ProductSelectOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.QueryBuilder;

public class ProductOfflineCache {

    private Context context;

    /**
     * One shared object handed out by getInstance; its context and DAO fields are rebound on each
     * getInstance call, so every caller works through the DAOs fetched last.
     */
    private static ProductOfflineCache instance;

    private PdtabDao pdtabDao;
    private PdtypetabDao pdtypetabDao;
    private PdUnitDao pdUnitDao;
    /**
     * Category table joined by buildQuery as alias b, matched on the product's type id.
     */
    private String tableName = "pdtypetab";

    /**
     * Creates the shared object on first use, then on every call stores the application context
     * and fetches the three DAOs again from OfflineDataManager, so the other methods assume
     * getInstance has run at least once.
     */
    public static ProductOfflineCache getInstance(Context context) {
        if (instance == null) {
            instance = new ProductOfflineCache();
        }
        instance.context = context.getApplicationContext();
        instance.pdtabDao = OfflineDataManager.getInstance(context).getPdDao();
        instance.pdtypetabDao = OfflineDataManager.getInstance(context).getPdTypeDao();
        instance.pdUnitDao = OfflineDataManager.getInstance(context).getPdUnitDao();
        return instance;
    }



    /**
     * Maps the cursor's current row onto a new ProductInfo through the greenDAO entity reader
     * starting at column 0, then fills the short class-name list. Any exception while reading
     * yields null, which queryProducts skips.
     */
    private ProductInfo cursorToProduct(Cursor cs) {
        ProductInfo item = null;
        try {
            if (cs != null) {
                item = new ProductInfo();

                pdtabDao.readEntity(cs, item, 0);
                setNameList(item);

            }
        } catch (Exception e) {
            e.printStackTrace();
            item = null;
        }

        return item;
    }


    /**
     * Returns null only when the entity itself is null; each copied field goes through
     * emptyIfNull, so the node never holds null strings.
     */
    private ProductCategoryNode toTypeNode(PdtypetabEntity pdtype) {
        ProductCategoryNode node = null;
        if (pdtype != null) {
            node = new ProductCategoryNode();
            node.id = emptyIfNull(pdtype.getId());
            // The pickers show code and read name as the parent's id (ProductTypeAdapter,
            // TreeItemClickListener); the import fills the type's name and parentId.
            node.code = emptyIfNull(pdtype.getName());
            node.name = emptyIfNull(pdtype.getParentId());
        }
        return node;
    }

    /**
     * Builds the product search SQL from the options. Each filter is added only when its option is
     * set, and all filters are joined with "and". The only "?" placeholder is the brand, so this
     * string must be run with queryArgs on the same options or the placeholder count and values
     * will not match.
     */
    private String buildQuery(ProductSelectOptions selectOptions) {
        StringBuilder sb = new StringBuilder();

        // The unit join (c) can yield one row per unit of a product, so "distinct a.*" collapses
        // them back to one row per product. "where 1=1" lets every later filter start with " and".
        sb.append("select distinct a.* from pdtab a left join ").append(tableName).append(" b on a.").append(PdtabDao.Properties.TypeId.columnName).append("=b." + PdtabDao.Properties.Id.columnName + " left join PdUnit c on c." + PdUnitDao.Properties.ProdId.columnName + " = a." + PdtabDao.Properties.Id.columnName + " where 1=1 ");
        // Comma lists of ids go through toSqlInList, which trims, drops empty entries and quotes
        // each value.
        if (!android.text.TextUtils.isEmpty(selectOptions.typeIds)) {//添加父节点ID过滤
            sb.append(" and a.").append(PdtabDao.Properties.TypeId.columnName).append(" in(").append(toSqlInList(selectOptions.typeIds)).append(")");
        }
        if (!android.text.TextUtils.isEmpty(selectOptions.excludeIds)) {
            sb.append(" and a.").append(PdtabDao.Properties.Id.columnName).append(" not in(").append(toSqlInList(selectOptions.excludeIds)).append(")");
        }
        // prodIds, rangeIds and extraIds each add their own "in" clause, so when several are set
        // only products in all of those lists match.
        if (!android.text.TextUtils.isEmpty(selectOptions.prodIds)) {
            sb.append(" and a.").append(PdtabDao.Properties.Id.columnName).append(" in(").append(toSqlInList(selectOptions.prodIds)).append(")");
        }
        if (!android.text.TextUtils.isEmpty(selectOptions.rangeIds)) {
            //同上
            sb.append(" and a.").append(PdtabDao.Properties.Id.columnName).append(" in(").append(toSqlInList(selectOptions.rangeIds)).append(")");
        }
        if (!android.text.TextUtils.isEmpty(selectOptions.extraIds)) {
            //同上
            sb.append(" and a.").append(PdtabDao.Properties.Id.columnName).append(" in(").append(toSqlInList(selectOptions.extraIds)).append(")");
        }
        // Exact match on code and name; single quotes are doubled so the literal stays inside its
        // quotes.
        if (!android.text.TextUtils.isEmpty(selectOptions.goodsCode)) {
            sb.append(" and a.").append(PdtabDao.Properties.ProdCode.columnName).append(" = '").append(selectOptions.goodsCode.replace("'", "''")).append("'");
        }
        if (!android.text.TextUtils.isEmpty(selectOptions.goodsName)) {
            sb.append(" and a.").append(PdtabDao.Properties.ProdName.columnName).append(" = '").append(selectOptions.goodsName.replace("'", "''")).append("'");
        }
        // The brand is the one value passed as a bound argument instead of being written into the
        // SQL text.
        if (!android.text.TextUtils.isEmpty(selectOptions.brandId)) {//品牌过滤，值见 queryArgs
            sb.append(" and a.").append(PdtabDao.Properties.Brand.columnName).append(" = ?");
        }
        if (!android.text.TextUtils.isEmpty(selectOptions.propFilter)) {//动态属性过滤
            sb.append(" and a.").append(PdtabDao.Properties.Prop.columnName).append(" = '").append(selectOptions.propFilter.replace("'", "''")).append("'");
        }

        // Every listed class name must occur in the ClassNames column, which holds "name:value"
        // pairs joined by commas. A name matches at the start ("Tea:%") or after a comma
        // ("%,Tea:%"); for "Milk:2,Tea:5" the name Tea matches by the second pattern.
        if (selectOptions.classNames != null && selectOptions.classNames.size() > 0 ) {
            sb.append(" and ( 1=1");
            for (int i = 0; i < selectOptions.classNames.size(); i++) {
                String className = String.valueOf(selectOptions.classNames.get(i)).replace("'", "''");
                sb.append(" and (a.").append(PdtabDao.Properties.ClassNames.columnName).append(" like '").append(className).append(":%' or a.").append(PdtabDao.Properties.ClassNames.columnName).append(" like '%,").append(className).append(":%' )");
            }
            sb.append(")");
        }
        if (!android.text.TextUtils.isEmpty(selectOptions.keyword)) {//关键字过滤
            // Quotes in the keyword are removed rather than doubled, so "O'Neil" is searched as
            // "ONeil".
            String str = selectOptions.keyword.replaceAll("'","");


            // Substring match on name, short name, product barcode, product code, or the barcode
            // of any of the product's units.
            sb.append(" and (a.").append(PdtabDao.Properties.Name.columnName).append(" like '%")
                    .append(str).append("%' or a.").append(PdtabDao.Properties.ShortName.columnName).append(" like '%")
                    .append(str).append("%' or a.").append(PdtabDao.Properties.Barcode.columnName).append(" like '%")
                    .append(str).append("%' or a.").append(PdtabDao.Properties.ProdCode.columnName).append(" like '%")
                    .append(str).append("%' or (c." + PdUnitDao.Properties.Barcode.columnName + " like '%" + str + "%' and c." + PdUnitDao.Properties.ProdId.columnName + " = a." + PdtabDao.Properties.Id.columnName + "))");


        }
        // A single special type must equal one of four recognised values exactly; any other value
        // adds no condition.
        if (!android.text.TextUtils.isEmpty(selectOptions.specialType)) {//指定商品是否是新增商品、重点商品。或适合该活动的赠品
            if ("xinpin".equals(selectOptions.specialType)) {
                sb.append(" and a.").append(PdtabDao.Properties.IsNewProd.columnName).append(" ='1'");
            } else if ("zhongdianshangpin".equals(selectOptions.specialType)) {
                sb.append(" and a.").append(PdtabDao.Properties.IsKeyProd.columnName).append(" ='1'");
            } else if ("cuxiaoshangpin".equals(selectOptions.specialType)) {
                sb.append(" and a.").append(PdtabDao.Properties.IsPromotion.columnName).append(" ='1'");
            } else if ("zengpin".equals(selectOptions.specialType)) {
                sb.append(" and a.").append(PdtabDao.Properties.IsGift.columnName).append(" ='1'");
            }
        }
        // Checked with contains, so the string may hold several types separated by anything; the
        // recognised ones are joined with "or" inside one bracket.
        if (!android.text.TextUtils.isEmpty(selectOptions.specialTypes)) {//指定商品是否是新增商品、重点商品。或适合该活动的赠品
            sb.append(" and (");
            // true while no condition has been appended yet, so the first one gets no "or"
            boolean dngxin = true;
            if (selectOptions.specialTypes.contains("xinpin")) {
                sb.append(" a.").append(PdtabDao.Properties.IsNewProd.columnName).append(" ='1'");
                dngxin = false;
            }
            if (selectOptions.specialTypes.contains("zhongdianshangpin")) {
                if (dngxin) {
                    sb.append(" a.").append(PdtabDao.Properties.IsKeyProd.columnName).append(" ='1'");
                    dngxin = false;
                } else {
                    sb.append(" or a.").append(PdtabDao.Properties.IsKeyProd.columnName).append(" ='1'");
                }
            }
            if (selectOptions.specialTypes.contains("cuxiaoshangpin")) {
                if (dngxin) {
                    sb.append(" a.").append(PdtabDao.Properties.IsPromotion.columnName).append(" ='1'");
                    dngxin = false;
                } else {
                    sb.append(" or a.").append(PdtabDao.Properties.IsPromotion.columnName).append(" ='1'");
                }
            }
            if (selectOptions.specialTypes.contains("zengpin")) {
                if (dngxin) {
                    sb.append(" a.").append(PdtabDao.Properties.IsGift.columnName).append(" ='1'");
                    dngxin = false;
                } else {
                    sb.append(" or a.").append(PdtabDao.Properties.IsGift.columnName).append(" ='1'");
                }
            }
            // When no recognised type was found the bracket would be empty, so " 1=0" fills it and
            // the filter then matches no product.
            if (dngxin) {
                sb.append(" 1=0");
            }
            sb.append(")");
        }
        // The mode picks which price must be non-zero and non-null: ALL accepts any of sale,
        // exchange or return price, PDXS needs the sale price, PDHH the exchange price and PDTH
        // the return price. showAll turns this filter off.
        if (selectOptions.priceFilter && !selectOptions.showAll) {
            String str1 = "(a." + PdtabDao.Properties.SalePrice.columnName + " !='0' and a." + PdtabDao.Properties.SalePrice.columnName + " is not null) ";
            String str2 = "(a." + PdtabDao.Properties.ExchangePrice.columnName + " !='0' and a." + PdtabDao.Properties.ExchangePrice.columnName + " is not null) ";
            String str3 = "(a." + PdtabDao.Properties.ReturnPrice.columnName + " !='0' and a." + PdtabDao.Properties.ReturnPrice.columnName + " is not null) ";
            if (selectOptions.mode == ProductSelectOptions.ProductMode.ALL) {
                sb.append(" and (").append(str1).append("  or ").append(str2).append("  or ").append(str3).append("  )");
            } else if (selectOptions.mode == ProductSelectOptions.ProductMode.PDHH) {
                sb.append(" and ").append(str2);
            } else if (selectOptions.mode == ProductSelectOptions.ProductMode.PDTH) {
                sb.append(" and ").append(str3);
            } else if (selectOptions.mode == ProductSelectOptions.ProductMode.PDXS) {
                sb.append(" and ").append(str1);
            }
        }

        // showAll also lifts the availability filter, but not the active filter that follows.
        if (!selectOptions.includeUnavailable&&!selectOptions.showAll) {
            sb.append(" and a.").append(PdtabDao.Properties.IsAvailable.columnName).append(" ='1'");
        }
        if (!selectOptions.includeInactive) {
            sb.append( " and a.").append(PdtabDao.Properties.IsActive.columnName).append(" ='1'");

        }
        // The "order by" clause is never empty, because the sort-mode branch below always appends
        // at least one column.
        sb.append(" order by ");
        String order_by = "";
        // Each step adds a comma only when something is already in the list, so newFirst plus
        // mustSaleFirst gives " a.IsNew desc, a.IsMustSale desc" before the sort-mode column.
        if (selectOptions.newFirst) {
            if (!CommonUtils.isBlank(order_by)) {
                order_by = order_by + ",";
            }
            order_by = order_by + " a." + PdtabDao.Properties.IsNew.columnName + " desc";
        }
        if (selectOptions.mustSaleFirst) {
            if (!CommonUtils.isBlank(order_by)) {
                order_by = order_by + ",";
            }
            order_by = order_by + " a." + PdtabDao.Properties.IsMustSale.columnName + " desc";
        }


        // Sort mode "2" sorts by name and "3" by product code then product name; "1" and any other
        // value sort by sequence.
        String sortMode = PriceUtils.getProdDlgSortMode();
        if ("1".equals(sortMode)) {
            if (!CommonUtils.isBlank(order_by)) {
                order_by = order_by + ",";
            }
            order_by = order_by + " a." + PdtabDao.Properties.Seq.columnName;
        } else if ("2".equals(sortMode)) {
            if (!CommonUtils.isBlank(order_by)) {
                order_by = order_by + ",";
            }
            order_by = order_by + " a." + PdtabDao.Properties.Name.columnName;
        } else if ("3".equals(sortMode)) {
            if (!CommonUtils.isBlank(order_by)) {
                order_by = order_by + ",";
            }
            order_by = order_by + " a." + PdtabDao.Properties.ProdCode.columnName + ",a." + PdtabDao.Properties.ProdName.columnName;
        } else {
            if (!CommonUtils.isBlank(order_by)) {
                order_by = order_by + ",";
            }
            order_by = order_by + " a." + PdtabDao.Properties.Seq.columnName;
        }

        sb.append(order_by);


        return sb.toString();
    }

    /** The values of buildQuery's "?" marks: the brand when one is chosen. */
    private String[] queryArgs(ProductSelectOptions selectOptions) {
        return android.text.TextUtils.isEmpty(selectOptions.brandId) ? null : new String[]{selectOptions.brandId};
    }

    /**
     * Turns both null and "" into "", so callers never receive null from it.
     */
    private String emptyIfNull(String str) {
        return android.text.TextUtils.isEmpty(str) ? "" : str;
    }

    /**
     * Only a null value is stored as SQL NULL; an empty string is stored as an empty string,
     * unlike the blank checks used for the up and down prices in updateDisplayFields.
     */
    private void bindStringOrNull(DatabaseStatement stat, int index, String value) {
        if (value == null) {
            stat.bindNull(index);
        } else {
            stat.bindString(index, value);
        }
    }

    /**
     * Splits on commas, trims each part, skips empty parts and doubles quotes. For example " a,
     * ,b'c " becomes "'a','b''c'".
     */
    private String toSqlInList(String ids) {
        StringBuilder sb = new StringBuilder();
        for (String id : ids.split(",")) {
            String value = id.trim();
            if (value.length() == 0) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append("'").append(value.replace("'", "''")).append("'");
        }
        return sb.toString();
    }

    /**
     * Runs the full search with no limit and counts the rows, so the count covers every page; null
     * options give 0.
     */
    public int countProducts(ProductSelectOptions selectOptions) {
        int count = 0;

        if (selectOptions != null) {
            String sql = buildQuery(selectOptions);
            Cursor cs = pdtabDao.getDatabase().rawQuery(sql, queryArgs(selectOptions));

            if (cs != null) {
                count = cs.getCount();
                cs.close();
            }
        }
        return count;
    }


    /**
     * 根据促销活动类型，返回活动内商品id集合字符串
     */
    public String queryProductIds(String promType) {
        // Asks queryProducts for every product of the given special types, using Integer.MAX_VALUE
        // as the page size so a single page covers the whole result.
        String ids = "";
        ProductSelectOptions option = new ProductSelectOptions();
        option.specialTypes = promType;
        option.pageSize = Integer.MAX_VALUE + "";
        List<ProductInfo> list = queryProducts(option);

        // Matches are joined as "id1,id2" with the trailing comma removed. With no matches a fixed
        // non-empty string is returned instead, so the result can always be placed inside an
        // "in(...)" list.
        if (list != null && list.size() > 0) {


            for (int i = 0; i < list.size(); i++) {
                ProductInfo item = list.get(i);
                String prodId = item.getId();
                ids = ids + prodId + ",";
            }
            if (ids.endsWith(",")) {
                ids = ids.substring(0, ids.length() - 1);
            }

        } else {
            //避免sql中“ in”条件为空
            ids = "2017020911223345";
        }


        return ids;
    }

    /**
     * 更新商品价格
     */
    public String updatePrices(List<ProductInfo> products) {
        // Sets sale, exchange and return prices from the list and returns the written ids joined
        // by commas. Null input gives null, an empty list gives "", and any exception gives null.
        synchronized (this) {
            if (products == null)
                return null;
            synchronized (this) {
                StringBuilder prodIds = new StringBuilder("");
                try {
                    // Clears the three prices on every product first, so any product missing from
                    // the list is left with no prices. This clear runs before, and outside, the
                    // transaction below.
                    String clearPriveceSql = "update pdtab set " + PdtabDao.Properties.SalePrice.columnName + "=null ,"
                            + PdtabDao.Properties.ExchangePrice.columnName + "=null ,"
                            + PdtabDao.Properties.ReturnPrice.columnName + "=null ";

                    pdtabDao.getDatabase().execSQL(clearPriveceSql);

                    if (products.size() > 0) {
                        String sql = "update pdtab set " + PdtabDao.Properties.SalePrice.columnName + "=?,"
                                + PdtabDao.Properties.ExchangePrice.columnName + "=?,"
                                + PdtabDao.Properties.ReturnPrice.columnName + "=? where " + PdtabDao.Properties.Id.columnName + "=?";
                        // All row updates share one transaction and one compiled statement;
                        // endTransaction in finally commits only when setTransactionSuccessful was
                        // reached.
                        pdtabDao.getDatabase().beginTransaction();
                        try {
                            DatabaseStatement stat = pdtabDao.getDatabase().compileStatement(sql);
                            for (ProductInfo info : products) {
                                stat.bindDouble(1, CommonUtils.toDoubleOr(info.getSalePrice(), 0D));
                                stat.bindDouble(2, CommonUtils.toDoubleOr(info.getExchangePrice(), 0D));
                                stat.bindDouble(3, CommonUtils.toDoubleOr(info.getReturnPrice(), 0D));
                                stat.bindString(4, info.getId());
                                stat.executeInsert();
                                prodIds.append(info.getId());
                                prodIds.append(",");
                            }

                            pdtabDao.getDatabase().setTransactionSuccessful();
                        } finally {
                            pdtabDao.getDatabase().endTransaction();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                // Drops the trailing comma, so updating ids A and B returns "A,B".
                if (prodIds.toString().endsWith(",")) {
                    prodIds = prodIds.deleteCharAt(prodIds.length() - 1);
                }

                return prodIds.toString();
            }
        }
    }


    /**
     * 获取商品树
     */
    public synchronized List<ProductCategoryNode> getTypeTree(ProductCategoryNode root) {
        // Builds the category tree recursively. Each level is read from pdtypetab by parent id and
        // ordered by sequence, then every node loads its own children by calling this method
        // again.
        List<ProductCategoryNode> list = new ArrayList<ProductCategoryNode>();

        QueryBuilder<PdtypetabEntity> types = pdtypetabDao.queryBuilder();
        // A null root means the top level, which is stored with parent id "-1".
        if (root != null) {
            types.where(PdtypetabDao.Properties.ParentId.eq(root.id));
        } else {
            types.where(PdtypetabDao.Properties.ParentId.eq("-1"));
        }
        types.orderAsc(PdtypetabDao.Properties.Seq);
        List<PdtypetabEntity> temp = types.build().list();
        if (temp != null) {
            for (int i = 0; i < temp.size(); i++) {
                ProductCategoryNode item = toTypeNode(temp.get(i));
                if (item != null) {
                    list.add(item);
                }
            }

            for (int i = 0; i < list.size(); i++) {
                ProductCategoryNode item = list.get(i);
                // Top-level nodes get level 1 and each child gets its parent's level plus 1. A
                // node is marked as a leaf when the recursive call finds no children.
                item.setLevel(root == null ? 1 : root.level + 1);
                List<ProductCategoryNode> children = getTypeTree(item);
                item.leaf = children.size() == 0;
                item.setChildren(children);
            }
        }
        return list;
    }

    public List<SelectableItem> listDistinctValues(String typeid, String ids) {
        return listDistinctValues(typeid, ids, false);
    }

    /**
     * Lists the distinct non-empty property values of active products, optionally limited to one
     * type id and to a list of product ids. Returns null, not an empty list, when there are none.
     */
    public List<SelectableItem> listDistinctValues(String typeid, String ids, boolean hasStock) {
        List<SelectableItem> items = null;

        String sql = "select distinct " + PdtabDao.Properties.Prop.columnName + " from pdtab where " + PdtabDao.Properties.Prop.columnName + " is not null and " + PdtabDao.Properties.Prop.columnName + " !='' and " + PdtabDao.Properties.IsActive.columnName + " ='1'";
        if (!CommonUtils.isBlank(typeid)) {
            sql = sql + " and " + PdtabDao.Properties.TypeId.columnName + " = '" + typeid.trim().replace("'", "''") + "'";
        }
        if (!android.text.TextUtils.isEmpty(ids)) {
            sql = sql + " and " + PdtabDao.Properties.Id.columnName + " in(" + toSqlInList(ids) + ")";
        }

        // Despite the flag name, this keeps only products that have a non-zero, non-null sale,
        // exchange or return price, the same test buildQuery uses for ProductMode.ALL.
        if (hasStock) {
            String str1 = "(" + PdtabDao.Properties.SalePrice.columnName + " !='0' and " + PdtabDao.Properties.SalePrice.columnName + " is not null) ";
            String str2 = "(" + PdtabDao.Properties.ExchangePrice.columnName + " !='0' and " + PdtabDao.Properties.ExchangePrice.columnName + " is not null) ";
            String str3 = "(" + PdtabDao.Properties.ReturnPrice.columnName + " !='0' and " + PdtabDao.Properties.ReturnPrice.columnName + " is not null) ";
            sql = sql + " and (" + str1 + "  or " + str2 + "  or " + str3 + "  )";
        }

        // Wraps the filtered values and left-joins the dictionary so values sort by their
        // dictionary sequence. Values with no dictionary entry get 999999 and so sort after every
        // value that has one.
        String sql2 = "select distinct a." + PdtabDao.Properties.Prop.columnName + " from (" + sql + ") a left join PdDic b on a." + PdtabDao.Properties.Prop.columnName + " = b." + PdDicDao.Properties.propName.columnName + " order by ifnull(b." + PdDicDao.Properties.sequ.columnName + ",999999)";//按系统设置序号升序排序

        Cursor cs = pdtabDao.getDatabase().rawQuery(sql2, null);
        // The list is created only when the cursor has rows, which is why an empty result comes
        // back as null.
        if (cs != null && cs.getCount() > 0) {
            items = new ArrayList<SelectableItem>();
            while (cs.moveToNext()) {
                String name = cs.getString(cs.getColumnIndex(PdtabDao.Properties.Prop.columnName));
                SelectableItem item = new SelectableItem(name, name);
                items.add(item);
            }
            cs.close();
        }

        return items;
    }

    /**
     * Inserts the product or replaces the row with the same key; exceptions are printed and the
     * product is simply not saved.
     */
    public void saveProduct(ProductInfo product) {
        if (product != null) {
            try {
                pdtabDao.insertOrReplace(product);

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * 更新商品各自地价格以及基本单位、默认显示单位等字段
     */
    public String updateDisplayFields(List<HashMap<String, String>> entities) {
        // Rewrites display price, display unit, base-unit prices, must-sale and new flags from
        // maps keyed by column-style names, and returns the written product ids joined by commas.
        // Null input gives null, an empty list gives "", and any exception gives null.
        synchronized (this) {
            if (entities == null)
                return null;
            synchronized (this) {

                try {

                    StringBuilder prodIds = new StringBuilder("");

                    // Resets these fields on every product first, so products not in the list lose
                    // them. The up and down base-unit prices are not part of this reset and keep
                    // their old values.
                    String clearPriveceSql = "update pdtab set " + PdtabDao.Properties.BaseUnitPrice.columnName + "=null,"
                            + PdtabDao.Properties.ShowPrice.columnName + "=null,"
                            + PdtabDao.Properties.ShowUnitId.columnName + "=null,"
                            + PdtabDao.Properties.ShowUnitName.columnName + "=null,"
                            + PdtabDao.Properties.IsMustSale.columnName + "=null,"
                            + PdtabDao.Properties.IsNew.columnName + "=null";
                    pdtabDao.getDatabase().execSQL(clearPriveceSql);
                    if (entities.size() > 0) {

                        String sql = "update pdtab set " + PdtabDao.Properties.BaseUnitPrice.columnName + "=?,"
                                + PdtabDao.Properties.ShowPrice.columnName + "=?,"
                                + PdtabDao.Properties.ShowUnitId.columnName + "=?,"
                                + PdtabDao.Properties.ShowUnitName.columnName + "=?,"
                                + PdtabDao.Properties.BaseUnitPriceUp.columnName + "=?,"
                                + PdtabDao.Properties.BaseUnitPriceDown.columnName + "=?,"
                                + PdtabDao.Properties.IsMustSale.columnName + "=?,"
                                + PdtabDao.Properties.IsNew.columnName + "=?"
                                + " where " + PdtabDao.Properties.Id.columnName + "=?";
                        pdtabDao.getDatabase().beginTransaction();
                        try {
                            System.out.println("time========客户价格保存数据库事务开始=========" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault()).format(new Date()));
                            DatabaseStatement stat = pdtabDao.getDatabase().compileStatement(sql);

                            // Maps with a blank prod_id are skipped and are left out of the
                            // returned id list.
                            for (HashMap<String, String> info : entities) {
                                String prodId = info.get("prod_id");
                                if (CommonUtils.isBlank(prodId))
                                    continue;
                                String show_price_full = info.get("show_price_full");
                                String base_unit_price_up = info.get("base_unit_price_up");
                                String base_unit_price_down = info.get("base_unit_price_down");
                                String showUnitId = info.get("show_unit_id");
                                String showUnitName = info.get("show_unit_name");
                                String showUnitRatio = info.get("show_unit_ratio");
                                String isMustSale = info.get("is_must_sale");
                                String isNew = info.get("is_new");

                                // The base-unit price is the display price divided by the display
                                // unit ratio, with 1 as the ratio fallback. For example a display
                                // price of 24 with ratio 12 stores 2, and the display price itself
                                // stores 24.
                                stat.bindDouble(1, CommonUtils.toDoubleOr(show_price_full, 0D) / CommonUtils.toDoubleOr(showUnitRatio, 1D));
                                stat.bindDouble(2, CommonUtils.toDoubleOr(show_price_full, 0D));
                                bindStringOrNull(stat, 3, showUnitId);
                                bindStringOrNull(stat, 4, showUnitName);
                                // Blank strings here become NULL, while the unit and flag fields
                                // are stored as given unless they are null.
                                if (CommonUtils.isBlank(base_unit_price_up)) {
                                    stat.bindNull(5);
                                } else {
                                    stat.bindString(5, base_unit_price_up);
                                }
                                if (CommonUtils.isBlank(base_unit_price_down)) {
                                    stat.bindNull(6);
                                } else {
                                    stat.bindString(6, base_unit_price_down);
                                }
                                bindStringOrNull(stat, 7, isMustSale);
                                bindStringOrNull(stat, 8, isNew);
                                stat.bindString(9, prodId);
                                stat.executeInsert();
                                prodIds.append(prodId);
                                prodIds.append(",");
                            }
                            if (prodIds.toString().endsWith(",")) {
                                prodIds = prodIds.deleteCharAt(prodIds.length() - 1);
                            }
                            System.out.println("time========客户价格保存数据库事务结束=========" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault()).format(new Date()));
                            pdtabDao.getDatabase().setTransactionSuccessful();
                        } finally {
                            pdtabDao.getDatabase().endTransaction();
                        }
                        System.out.println("time========客户价格保存数据库提交结束=========" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault()).format(new Date()));
                        // Returned only after the transaction has ended; an exception thrown
                        // inside it reaches the outer catch, which returns null.
                        return prodIds.toString();
                    }

                    return "";

                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
    }

    /**
     * Reads one level of child categories, or the top level ("-1") for a null parent, ordered by
     * sequence. Unlike getTypeTree it sets no level, leaf flag or children.
     */
    public synchronized List<ProductCategoryNode> listChildTypes(ProductCategoryNode parent) {
        List<ProductCategoryNode> list = new ArrayList<ProductCategoryNode>();

        QueryBuilder<PdtypetabEntity> types = pdtypetabDao.queryBuilder();
        if (parent != null) {
            types.where(PdtypetabDao.Properties.ParentId.eq(parent.id));
        } else {
            types.where(PdtypetabDao.Properties.ParentId.eq("-1"));
        }
        types.orderAsc(PdtypetabDao.Properties.Seq);
        List<PdtypetabEntity> temp = types.list();
        if (temp != null) {
            for (int i = 0; i < temp.size(); i++) {
                ProductCategoryNode item = toTypeNode(temp.get(i));
                if (item != null) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * Runs buildQuery with a LIMIT for the requested page and turns each row into a ProductInfo.
     * Rows that fail to read are skipped, and null options give an empty list.
     */
    public List<ProductInfo> queryProducts(ProductSelectOptions selectOptions) {
        List<ProductInfo> products = new ArrayList<ProductInfo>();

        if (selectOptions != null) {
            String sql = buildQuery(selectOptions);

            // The page index defaults to 1 when missing or unparsable and is raised to 1 if it is
            // lower.
            int pageIndex = Math.max(1, !android.text.TextUtils.isEmpty(selectOptions.pageIndex) ? CommonUtils.parseIntOr(selectOptions.pageIndex, 1) : 1);

            int pageSize = 20;

            // The page size defaults to 20 when it is missing or cannot be parsed.
            if (!android.text.TextUtils.isEmpty(selectOptions.pageSize)) {
                pageSize = CommonUtils.parseIntOr(selectOptions.pageSize, 20);
            }

            // SQLite's "limit offset,count" form: page 3 with size 20 gives "limit 40,20", which
            // means rows 41 to 60.
            sql = sql + " limit " + (pageIndex - 1) * pageSize + "," + pageSize;

            System.out.println("time========sql查询开始=========" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault()).format(new Date()));
            System.out.println("time=================" + sql);

            // Must use the same options as buildQuery so that the brand value fills its "?"
            // placeholder.
            Cursor cs = pdtabDao.getDatabase().rawQuery(sql, queryArgs(selectOptions));

            System.out.println("time========sql查询结束=========" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault()).format(new Date()));
            if (cs != null) {
                // Positions the cursor on each row in turn before cursorToProduct reads the
                // current row.
                for (int i = 0, len = cs.getCount(); i < len; i++) {
                    cs.moveToPosition(i);
                    ProductInfo product = cursorToProduct(cs);
                    if (product != null) {
                        products.add(product);
                    }
                }
                cs.close();
            }
        }
        return products;
    }

    /**
     * The brands of the active products (of ids when given), for the pickers' brand lists, whose
     * choice queryProducts filters by (brandId); returns null when nothing matches.
     */
    public List<SelectableItem> listDistinctValuesByIds(String ids) {

        List<SelectableItem> items = null;

        String sql = "select distinct " + PdtabDao.Properties.Brand.columnName + " from pdtab where " + PdtabDao.Properties.Brand.columnName + " is not null and " + PdtabDao.Properties.Brand.columnName + " !='' and " + PdtabDao.Properties.IsActive.columnName + " ='1'";

        if (!android.text.TextUtils.isEmpty(ids)) {
            sql = sql + " and " + PdtabDao.Properties.Id.columnName + " in(" + toSqlInList(ids) + ")";
        }
        // Brands are ordered alphabetically by the text stored in the column.
        String sql2 = sql + " order by " + PdtabDao.Properties.Brand.columnName;

        Cursor cs = pdtabDao.getDatabase().rawQuery(sql2, null);
        if (cs != null && cs.getCount() > 0) {
            items = new ArrayList<SelectableItem>();
            while (cs.moveToNext()) {
                String name = cs.getString(cs.getColumnIndex(PdtabDao.Properties.Brand.columnName));
                SelectableItem item = new SelectableItem(name, name);
                items.add(item);
            }
            cs.close();
        }

        return items;
    }

    // the class names string has the form "name:...,name:...", only the names are kept
    public void setNameList(ProductInfo info) {
        // Keeps only the part before ":" in each comma-separated entry and joins the parts with
        // ";". For example "Drinks:3,Snacks:5" sets className to "Drinks;Snacks". A null product
        // or blank class names leave className unchanged.
        if (info == null || CommonUtils.isBlank(info.getClassNames())) {
            return;
        }
        String childClassNames = info.getClassNames();
        childClassNames = childClassNames.trim();
        String linkStr = ",";
        String[] classNamesArray = childClassNames.split(linkStr);
        if (classNamesArray.length > 0) {
            String className = "";
            for (int i = 0; i < classNamesArray.length; i++) {
                String[] classNameArrayArr = classNamesArray[i].split(":");
                if (classNameArrayArr.length > 0) {
                    className += classNameArrayArr[0] + ";";
                }
            }
            info.className = className.endsWith(";") ? className.substring(0, className.length() - 1) : className;
        }

    }


    /**
     * Looks up one product through queryProducts with includeInactive set, so inactive products
     * are found too; the other option defaults still apply. Returns the first row, or null for a
     * blank id or no match.
     */
    public ProductInfo getProductById(String prodId) {
        ProductInfo info = null;
        if (!CommonUtils.isBlank(prodId)) {
            ProductSelectOptions options = new ProductSelectOptions();
            options.prodIds = prodId;
            options.includeInactive = true;
            List<ProductInfo> temp = queryProducts(options);
            if (temp != null && temp.size() > 0) {
                info = temp.get(0);
            }
        }
        return info;
    }

    /**
     * Returns the ids of every category below the given one, at any depth, joined by commas. Each
     * level lists the direct children in sequence order and then appends each child's own
     * descendants, so for A with children B and C, where B has a child D, the result is "B,C,D".
     */
    public synchronized String getDescendantIds(String parentTypeid) {
        String ids = "";
        if (CommonUtils.isBlank(parentTypeid)) {
            return ids;
        }
        StringBuilder temps = new StringBuilder();
        List<ProductCategoryNode> list = new ArrayList<ProductCategoryNode>();

        QueryBuilder<PdtypetabEntity> types = pdtypetabDao.queryBuilder();

        types.where(PdtypetabDao.Properties.ParentId.eq(parentTypeid));
        types.orderAsc(PdtypetabDao.Properties.Seq);
        List<PdtypetabEntity> temp = types.build().list();
        if (temp != null) {
            for (int i = 0; i < temp.size(); i++) {
                ProductCategoryNode node = toTypeNode(temp.get(i));
                if (node != null) {
                    if (!CommonUtils.isBlank(node.id)) {
                        temps.append(node.id);
                        temps.append(",");

                    }

                }
                list.add(node);
            }

            for (int i = 0; i < list.size(); i++) {
                ProductCategoryNode item = list.get(i);
                // Recurses while holding this object's lock; synchronized locks in Java are
                // re-entrant, so the nested calls do not block one another.
                String childrenIds = getDescendantIds(item.id);
                if (!CommonUtils.isBlank(childrenIds)) {
                    temps.append(childrenIds);
                    temps.append(",");

                }
            }
        }
        // A blank parent id or no descendants gives "".
        String id = "";
        if (temps.length() > 0) {
            id = temps.deleteCharAt(temps.length() - 1).toString();
        }
        return id;
    }

    /**
     * Returns the category with this id as a node, or null when none exists; only the first row is
     * used.
     */
    public synchronized ProductCategoryNode getTypeById(String typeId) {

        ProductCategoryNode result = null;

        QueryBuilder<PdtypetabEntity> types = pdtypetabDao.queryBuilder();

        types.where(PdtypetabDao.Properties.Id.eq(typeId));
        types.orderAsc(PdtypetabDao.Properties.Seq);
        List<PdtypetabEntity> temp = types.list();
        if (temp != null && temp.size() > 0) {

            ProductCategoryNode item = toTypeNode(temp.get(0));

            result = item;
        }


        return result;
    }

    /**
     * getUnits and getDefaultUnit only forward to listUnits and getUnitOrDefault.
     */
    public List<OfflineUnit> getUnits(String prodId) {
        return listUnits(prodId);
    }

    public OfflineUnit getDefaultUnit(String prodId) {
        return getUnitOrDefault(prodId);
    }

    /**
     * Returns the product's units that have a ratio, largest ratio first. Returns null if the
     * query throws an exception.
     */
    public List<OfflineUnit> listUnits(String prodId) {
        List<OfflineUnit> list = null;
        try {
            List<OfflineUnit> temp = pdUnitDao.queryBuilder().where(PdUnitDao.Properties.ProdId.eq(prodId), PdUnitDao.Properties.Ratio.isNotNull()).orderDesc(PdUnitDao.Properties.Ratio).list();
            if (temp != null) {
                list = temp;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Looks up a single unit by id among units with a ratio. An exception from the query,
     * including from unique(), is printed and null is returned.
     */
    public OfflineUnit getUnitById(String unitId) {
        OfflineUnit unit = null;
        try {
            OfflineUnit temp = pdUnitDao.queryBuilder().where(PdUnitDao.Properties.Id.eq(unitId), PdUnitDao.Properties.Ratio.isNotNull()).orderDesc(PdUnitDao.Properties.Seq).unique();
            if (temp != null) {
                unit = temp;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return unit;
    }

    /**
     * Starts from a built-in base unit with ratio 1 and id "default", so callers always receive a
     * unit. It is replaced by the first stored base unit of the product, taking the highest
     * sequence first.
     */
    public OfflineUnit getUnitOrDefault(String prodId) {
        OfflineUnit unit = new OfflineUnit();
        unit.setId("default");
        unit.setSeq(99999999d);
        unit.setName("default");
        unit.setRatio(1d);
        unit.setProdId(prodId);
        unit.setIsBase(true);
        unit.setBarcode("");
        try {
            // IsBase is compared with the string "true", so only rows stored with that exact text
            // count as base units.
            List<OfflineUnit> units = pdUnitDao.queryBuilder().where(PdUnitDao.Properties.ProdId.eq(prodId), PdUnitDao.Properties.IsBase.eq("true"), PdUnitDao.Properties.Ratio.isNotNull()).orderDesc(PdUnitDao.Properties.Seq).list();
            if (units != null && units.size() != 0) {
                unit = units.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return unit;
    }
}
