package com.wellavan.lightapp.chexiao;

/**
 * 回库选产品的搜索页（从选择产品页的搜索按钮进入）：与车销产品搜索相同。
 */
public class ProductSearchActivity extends ChexiaoSearchPdActivity {
}
