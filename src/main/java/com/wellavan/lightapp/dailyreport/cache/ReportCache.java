/*
 * Caches daily-report entries with their pictures and comments, plus draft data for new reports
 * (one photo entry per model and per-view field values), in the SQLite database that
 * ReportDbHelper creates. One shared instance holds a single SQLiteDatabase handle. Every public
 * method first calls openDatabase, so a handle that failed to open at construction is retried, and
 * then works on the table named by the fields below. Reports, pictures and comments are
 * partitioned by a cacheType string that is part of each primary key. Reads map cursor rows to
 * model objects by column position, so they depend on the column order in ReportDbHelper.
 * saveInfos ends by calling trimInfos, which keeps each cache type at roughly the newest
 * maxCacheSize reports.
 */
package com.wellavan.lightapp.dailyreport.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.wellavan.lightapp.dailyreport.model.CommentInfo;
import com.wellavan.lightapp.dailyreport.model.ModelCacheEntry;
import com.wellavan.lightapp.dailyreport.model.PictureInfo;
import com.wellavan.lightapp.dailyreport.model.ReportItem;

import java.util.ArrayList;

/**
 * 缓存管理类
 *
 */
public class ReportCache
{

	/**
	 * Created lazily by getInstance; no other code assigns it.
	 */
	private static ReportCache instance = null;
	/**
	 * These names must match the CREATE TABLE statements in ReportDbHelper.onCreate; they are also
	 * spliced into raw SQL in trimInfos, resetTables, trimComments and repairPicPaths.
	 */
	private String mainTable = "maininfotab";
	private String pictureTable = "pictureinfotab";
	private String commentTable = "commentinfotab";
	private String modelCacheTable = "modelcachetab";
    private String formatDataTable = "formatdatatable";
	//数据库操作对象
	private ReportDbHelper dbHelper;
	/**
	 * Stays null when both open attempts fail; every method checks it after openDatabase and then
	 * returns an empty result or false instead of touching the database.
	 */
	private SQLiteDatabase database;

	private ReportCache(Context context)
	{
		//创建数据操作对象
		dbHelper = new ReportDbHelper(context);
		// Falls back to read-only access when the writable open throws; if that also fails the
		// exception is dropped and database stays null, so openDatabase tries again on the next
		// call.
		try
		{
			database = dbHelper.getWritableDatabase();
		}
		catch (Exception localException2)
		{
			try
			{
				database = dbHelper.getReadableDatabase();
			}
			catch (Exception localException1)
			{
			}
		}
	}

	/**
	 * Later calls ignore their context argument and return the instance built on the first call.
	 */
	public static ReportCache getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new ReportCache(context);
		}
		return instance;
	}
	
	/**
	 * Reads the current cursor row by column index, so indices 0 to 18 must follow maininfotab's
	 * declared column order; callers query with a null projection to get every column in that
	 * order.
	 */
	private ReportItem readInfo(Cursor paramCursor)
	{
		ReportItem item = null;
		if (paramCursor != null)
		{
			item = new ReportItem();
			item.id = paramCursor.getString(0);
			item.promulgator = paramCursor.getString(1);
			item.promuName = paramCursor.getString(2);
			item.promuPicPath = paramCursor.getString(3);
			item.smallPromuPicPath = paramCursor.getString(4);
			item.promuPicUpdTime = paramCursor.getString(5);
			item.publishedTime = paramCursor.getString(6);
			item.terminalType = paramCursor.getString(7);
			item.content = paramCursor.getString(8);
			item.infoType = paramCursor.getString(9);
			item.infoTypeName = paramCursor.getString(10);
			item.location = paramCursor.getString(11);
			item.commentTimes = paramCursor.getString(12);
			item.cacheType = paramCursor.getString(13);
			item.score = paramCursor.getString(14);
			item.surperCode = paramCursor.getString(15);
			item.workId = paramCursor.getString(16);
			item.workType = paramCursor.getString(17);
			item.bizModelValue = paramCursor.getString(18);

		    // Each item runs its own pictures query, matched on both the item id and its cache
		    // type, so loading n items runs n+1 queries.
		    item.pictures = queryPictures(item.id, item.cacheType);
		}
		return item;
	}
	
	/**
	 * Indices 0 to 4 follow pictureinfotab's column order: id, info_id, picture_path,
	 * small_picture_path, cache_type.
	 */
	private PictureInfo readPicture(Cursor paramCursor)
	{
	    PictureInfo picInfo = null;
		if (paramCursor != null)
		{
			picInfo = new PictureInfo();
			picInfo.id = paramCursor.getString(0);
			picInfo.infoId = paramCursor.getString(1);
			picInfo.picturePath = paramCursor.getString(2);
			picInfo.smallPicturePath = paramCursor.getString(3);
			picInfo.cacheType = paramCursor.getString(4);
		}
		return picInfo;
	}
	
	/**
	 * Indices 0 to 17 follow commentinfotab's declared column order, with cache_type at 15 before
	 * the two commented_work columns.
	 */
	private CommentInfo readComment(Cursor paramCursor)
	{
	    CommentInfo commentInfo = null;
		if (paramCursor != null)
		{
			commentInfo = new CommentInfo();
			commentInfo.id = paramCursor.getString(0);
			commentInfo.infoId = paramCursor.getString(1);
			commentInfo.commentators = paramCursor.getString(2);
			commentInfo.commentatorsName = paramCursor.getString(3);
			commentInfo.commentatorsPicPath = paramCursor.getString(4);
			commentInfo.smallCommentatorsPicPath = paramCursor.getString(5);
			commentInfo.commentatorsPicUpdTime = paramCursor.getString(6);
			commentInfo.terminalType = paramCursor.getString(7);
			commentInfo.commentTime = paramCursor.getString(8);
			commentInfo.commentContent = paramCursor.getString(9);
			commentInfo.commented = paramCursor.getString(10);
			commentInfo.commentedName = paramCursor.getString(11);
			commentInfo.commentedContent = paramCursor.getString(12);
			commentInfo.commentedInfoType = paramCursor.getString(13);
			commentInfo.commentedInfoTypeName = paramCursor.getString(14);
			commentInfo.cacheType = paramCursor.getString(15);
			commentInfo.commentedWorkId = paramCursor.getString(16);
			commentInfo.commentedWorkType = paramCursor.getString(17);
		}
		return commentInfo;
	}
	
	/**
	 * 功能描述: 获取日报主数据列表
	 * 方法名称: queryInfos 
	 * 输入参数: @param cacheType
	 * 输入参数: @return 日报主数据列表
	 * 返回类型: ArrayList<ReportItem> 
	 */
	public synchronized ArrayList<ReportItem>  queryInfos(String cacheType)
	{
		openDatabase();
		ArrayList<ReportItem> infos = new ArrayList<ReportItem>(1);
		if(this.database != null){
			String  where = "cache_type=?";
			String[] whereArgs = {String.valueOf(cacheType)};
			//按发布时间倒序查询
			Cursor cursor = this.database.query(mainTable, null, where, whereArgs, null, null,"published_time DESC");
			if(cursor != null){
				int count = cursor.getCount();
				for(int i =0; i<count; i++){
					cursor.moveToPosition(i);
					ReportItem info =  readInfo(cursor);
					if(info != null){
						infos.add(info);
					}
				}
				cursor.close();
			}
		}
		return infos;
	}
	
    /**
     * 功能描述: 打开调用数据库方法
     * 方法名称: openDatabase 
     * 返回类型: void 
     */
	public synchronized void openDatabase(){
		// Only opens when no handle exists yet; unlike the constructor, an exception from the
		// read-only fallback is not caught here and reaches the caller.
		if (this.database == null) {
			try {
				this.database = this.dbHelper.getWritableDatabase();
			} catch (Exception e) {
		    	this.database = this.dbHelper.getReadableDatabase();
			}
		}
	}
	
    /**
     * 功能描述: 保存日报主数据列表方法
     * 方法名称: saveInfos 
     * 输入参数: @param dataset
     * 输入参数: @param cacheType
     * 输入参数: @param maxCacheSize
     * 返回类型: void 
     */
	public synchronized void saveInfos(ArrayList<ReportItem> dataset, String cacheType, int maxCacheSize)
	{	
		openDatabase();
		if(this.database != null){
			//开始事务
			this.database.beginTransaction();
			//添加记录
			for(int i=dataset.size()-1;i>=0;i--){
				// Items are taken from the end of the list backwards, and all of them are written
				// inside one transaction that is committed together by setTransactionSuccessful.
				ReportItem item = dataset.get(i);
				
				
				ContentValues values = new ContentValues();
				
				values.put("id", item.id);//主键
				values.put("promulgator", item.promulgator);//发布人
				values.put("promu_name", item.promuName);//发布人名字
				values.put("promu_pic_path", item.promuPicPath);//发布人照片地址
				values.put("small_promu_pic_path",item.smallPromuPicPath);//发布人小照片地址
				values.put("promu_pic_upd_time", item.promuPicUpdTime);//发布人照片更新时间
				values.put("published_time",item.publishedTime);//发布时间
				values.put("terminal_type", item.terminalType);//客户端类型
				values.put("content", item.content);//内容
				values.put("info_type", item.infoType);//消息类型
				values.put("info_type_name", item.infoTypeName);//消息类型名称
				values.put("location_a", item.location);//位置信息
				values.put("comment_times", item.commentTimes);//评论次数
				// The row's cache type comes from the argument, not from item.cacheType, so rows
				// land in the cache being saved.
				values.put("cache_type", cacheType);//缓存类型
				values.put("score", item.score); // 积分
				values.put("surper_code", item.surperCode);
				values.put("work_id", item.workId);
				values.put("work_type", item.workType);
				values.put("biz_model_value", item.bizModelValue);
				
				
				// Pictures go through insertPicture, which re-enters this object's lock on the
				// same thread and runs inside the open transaction; item.pictures must not be
				// null.
				int size = item.pictures.size();
				for(int n =0;n<size;n++){
					PictureInfo page = item.pictures.get(n);
					insertPicture(page, cacheType);
				}
				
				// The key is (id, cache_type); insert returns -1 without writing when that pair
				// already exists, so an already cached report keeps its old values, and the result
				// is not checked here.
				this.database.insert(mainTable, null, values);
			}
			
	            
	        this.database.setTransactionSuccessful();
	        this.database.endTransaction();
	        // Trimming runs after the commit, so the rows just inserted count toward maxCacheSize.
	        trimInfos(maxCacheSize, cacheType);
		}
	}
	
	/**
	 * 功能描述: 裁剪日报缓存数据方法，只保留最新的maxCacheSize条
	 * 方法名称: trimInfos 
	 * 返回类型: boolean 
	 */
	public synchronized boolean trimInfos(int maxCacheSize, String cacheType){
		boolean result = false;
		openDatabase();
		// The subquery picks the published_time of the row at offset maxCacheSize in newest-first
		// order, the (maxCacheSize+1)-th newest, and every row at or before that time is deleted.
		// Example: maxCacheSize 20 and 25 rows with distinct times gives the 21st newest as the
		// cutoff, so rows 21 to 25 go and 20 remain. With 20 or fewer rows the subquery yields
		// NULL, the comparison is never true and nothing is deleted. All rows sharing the cutoff
		// time are removed together.
		if(database  != null){
			//删除图片表中日期靠前的记录
			String wherePic ="cache_type=? and info_id in ( select id from "+
							mainTable+" where cache_type =? and published_time <= (SELECT  published_time FROM "+
							mainTable+ " where cache_type =?"+
							" ORDER BY published_time DESC LIMIT 1 OFFSET "+maxCacheSize+" ))";
			//删除数据表中最靠前的记录，判断条件为大于等于maxCacheSize条有效记录中的最小日期
			String where = "cache_type = ? and published_time <= (SELECT  published_time FROM "+
				mainTable+ " where cache_type =?"+
				" ORDER BY published_time DESC LIMIT 1 OFFSET "+maxCacheSize+" )";
			// Every placeholder in both statements takes this same value: three in the picture
			// statement, two in the main one.
			String typeArg = String.valueOf(cacheType);
			
			try{
			    // Pictures are deleted first because their filter looks up ids in the main table;
			    // once those main rows were gone their pictures could no longer be matched.
			    this.database.delete(pictureTable, wherePic, new String[]{typeArg, typeArg, typeArg});
				}catch(Exception e){}
			
			// Errors from either delete are dropped; the result is true whenever a database handle
			// exists.
			try{
			this.database.delete(mainTable, where, new String[]{typeArg, typeArg});
			}catch(Exception e){}
			result = true;
		}
		return result;
	}
	
	/**
	 * 功能描述: 保存评论方法
	 * 方法名称: insertComment 
	 * 输入参数: @param object
	 * 输入参数: @param cacheType
	 * 输入参数: @return
	 * 返回类型: boolean 
	 */
	public synchronized boolean insertComment(CommentInfo object, String cacheType)
	{
		openDatabase();
		if(this.database != null){
			ContentValues values = new ContentValues();
			
			values.put("id", object.id);// id
			values.put("info_id", object.infoId);// 所属日报id
			values.put("commentators", object.commentators);// 评论人id
			values.put("commentators_name", object.commentatorsName);// 评论人名字
			values.put("commentators_pic_path", object.commentatorsPicPath);// 评论人头像
			values.put("small_commentators_pic_path", object.smallCommentatorsPicPath);// 评论人小头像
			values.put("commentators_pic_upd_time", object.commentatorsPicUpdTime);// 评论人头像更新时间
			values.put("terminal_type",object.terminalType);// 客户端类型
			values.put("comment_time", object.commentTime);// 评论时间
			values.put("comment_content", object.commentContent);// 评论内容
			values.put("commented", object.commented);// 被评论人
			values.put("commented_name", object.commentedName);// 被评论人名字
			values.put("commented_content", object.commentedContent);// 被评论人摘要
			values.put("commented_info_type", object.commentedInfoType);// 被评论消息类型
			values.put("commented_info_type_name", object.commentedInfoTypeName);// 被评论消息类型名字
			values.put("cache_type", cacheType);// 缓存类型
			values.put("commented_work_id", object.commentedWorkId);// 被评论业务id
			values.put("commented_work_type", object.commentedWorkType);// 被评论业务类型
			
			
			// insert returns -1 when the (id, cache_type) key already exists or the write fails,
			// so false means nothing was stored.
			if( this.database.insert(commentTable, null, values)!=-1){
			    return true;
			}
		}
		return false;
	}
	
	/**
	 * 功能描述: 保存日报数据方法
	 * 方法名称: insertInfo 
	 * 输入参数: @param item
	 * 输入参数: @param cacheType
	 * 输入参数: @return
	 * 返回类型: boolean 
	 */
	public synchronized boolean insertInfo(ReportItem item, String cacheType)
	{
		
		openDatabase();
		if(this.database != null){
			ContentValues values = new ContentValues();
			
			values.put("id", item.id);//主键
			values.put("promulgator", item.promulgator);//发布人
			values.put("promu_name", item.promuName);//发布人名字
			values.put("promu_pic_path", item.promuPicPath);//发布人照片地址
			values.put("small_promu_pic_path",item.smallPromuPicPath);//发布人小照片地址
			values.put("promu_pic_upd_time", item.promuPicUpdTime);//发布人照片更新时间
			values.put("published_time",item.publishedTime);//发布时间
			values.put("terminal_type", item.terminalType);//客户端类型
			values.put("content", item.content);//内容
			values.put("info_type", item.infoType);//消息类型
			values.put("info_type_name", item.infoTypeName);//消息类型名称
			values.put("location_a", item.location);//位置信息
			values.put("comment_times", item.commentTimes);//评论次数
			values.put("cache_type", cacheType);//缓存类型
			values.put("score", item.score);
			values.put("surper_code", item.surperCode);
			values.put("work_id", item.workId);
			values.put("work_type", item.workType);
			values.put("biz_model_value", item.bizModelValue);
			
			int size = item.pictures.size();
			for(int n =0;n<size;n++){
				PictureInfo page = item.pictures.get(n);
				insertPicture(page, cacheType);
			}
			// Pictures were inserted before this call and remain even if the main-row insert
			// returns -1, since no transaction wraps them here.
			if( this.database.insert(mainTable, null, values)!=-1){
			    return true;
			}
		}
		return false;
	}
	
	/**
	 * 功能描述: 保存图片数据方法
	 * 方法名称: insertPicture 
	 * 输入参数: @param paramPictureInfo
	 * 输入参数: @param cacheType
	 * 输入参数: @return
	 * 返回类型: boolean 
	 */
	public synchronized boolean insertPicture(PictureInfo paramPictureInfo, String cacheType)
	{
		openDatabase();
		if(this.database != null){
			ContentValues values = new ContentValues();
			values.put("id", paramPictureInfo.id);
			values.put("info_id", paramPictureInfo.infoId);
			values.put("picture_path", paramPictureInfo.picturePath);
			values.put("small_picture_path", paramPictureInfo.smallPicturePath);
			values.put("cache_type", cacheType);
			if( this.database.insert(pictureTable, null, values)!=-1){
			    return true;
			}
		}
		return false;
	}
	
	/**
	 * 功能描述: 更新日报评论条数方法
	 * 方法名称: updateCommentTimes 
	 * 输入参数: @param id
	 * 输入参数: @param commentTimes
	 * 输入参数: @return
	 * 返回类型: boolean 
	 */
	public synchronized boolean updateCommentTimes(String id, String commentTimes) {
		openDatabase();
		if (this.database != null) {
			ContentValues values = new ContentValues();
			values.put("comment_times", commentTimes);// 评论条数
			String[] arrayOfString = new String[1];
			arrayOfString[0] = String.valueOf(id);
			// update returns the number of changed rows, so this is true even when no row has the
			// id; the match is on id alone, so rows with that id in every cache type are changed.
			if (this.database.update(mainTable, values, "id=?", arrayOfString) != -1L) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 功能描述: 缓存新建日报的自定义数据的方法
	 * 方法名称: saveFormatValue 
	 * 输入参数: @param ModelId
	 * 输入参数: @param idName
	 * 输入参数: @param name
	 * 输入参数: @return
	 * 返回类型: boolean 
	 */
    public synchronized boolean saveFormatValue(String ModelId,String idName,String name)
    {
    	openDatabase();
		if(this.database != null){
			ContentValues localContentValues = new ContentValues();
			localContentValues.put("model_id", ModelId);
			localContentValues.put("view_id", idName);
			localContentValues.put("value", name);
			
			// replace removes any row with the same (model_id, view_id) key before inserting, so
			// each view keeps only its latest value per model.
			if (this.database.replace(formatDataTable, null, localContentValues) != -1) {
					return true;
			}
		}
		return false;
    }  
    
	/**
	 * 功能描述: 缓存新建日报的照片
	 * 方法名称: saveModelCache 
	 * 输入参数: @param ModelId
	 * 输入参数: @param cameraPath
	 * 输入参数: @param selectedAlbumPath
	 * 输入参数: @param PicTime
	 * 输入参数: @return
	 * 返回类型: boolean 
	 */
    public synchronized boolean saveModelCache(String ModelId,String cameraPath,String selectedAlbumPath,String PicTime)
    {
    	openDatabase();
		if(this.database != null){
			ContentValues localContentValues = new ContentValues();
			localContentValues.put("model_id", ModelId);
			localContentValues.put("time", PicTime);
			localContentValues.put("pic", cameraPath);
			localContentValues.put("pic_selectedalbum", selectedAlbumPath);
			
			// The key is model_id alone, so each model holds one cached photo entry and a new save
			// replaces the whole row, null paths included.
			if (this.database.replace(modelCacheTable, null, localContentValues) != -1) {
					return true;
			}
		}
		return false;
    }  
    
	/**
	 * 功能描述: 删除评论列表 数据方法
	 * 方法名称: deleteComments 
	 * 输入参数: @param ids
	 * 输入参数: @return
	 * 返回类型: boolean 
	 */
	public synchronized boolean deleteComments(ArrayList<String> ids)
	{
		boolean result = false;
		openDatabase();
		if(this.database != null){
			// An empty list leaves nothing to delete and counts as success; it also keeps the
			// placeholder trimming below from running on an empty buffer.
			if(ids.isEmpty()){
				return true;
			}
			StringBuffer idstr = new StringBuffer();
			String[] whereArgs = new String[ids.size()];
			for(int i=0;i<ids.size();i++){
				idstr.append("?,");
				whereArgs[i] = String.valueOf(ids.get(i));
			}
            // One "?" per id, with the trailing comma cut off: three ids give "id in (?,?,?)".
            // Comments are matched by id only, across all cache types.
            String where = "id in ("+idstr.toString().substring(0,idstr.length()-1)+")";
            // Delete errors are ignored and the method still reports true.
            try{
    		this.database.delete(commentTable, where, whereArgs);
    		}catch(Exception e){}
			result = true;
		}
		return result;
	}
	
	/**
	 * 功能描述: 删除日报数据方法
	 * 方法名称: deleteInfos 
	 * 输入参数: @param ids
	 * 输入参数: @param cacheType
	 * 输入参数: @return
	 * 返回类型: boolean 
	 */
	public synchronized boolean  deleteInfos(ArrayList<String> ids, String cacheType){
		boolean result = false;
		openDatabase();
		if(this.database != null){
			if(ids.isEmpty()){
				return true;
			}
			StringBuffer idstr = new StringBuffer();
			//第一个参数为缓存类型，其余为id
			String[] whereArgs = new String[ids.size() + 1];
			// Both statements start with cache_type=? followed by the id list, so one args array
			// serves both: ids [a, b] give {cacheType, a, b} for "cache_type=? and ... in (?,?)".
			whereArgs[0] = String.valueOf(cacheType);
			for(int i=0;i<ids.size();i++){
				idstr.append("?,");
				whereArgs[i + 1] = String.valueOf(ids.get(i));
			}
	        String substring = idstr.toString().substring(0,idstr.length()-1);
	        
	        String wherePic ="cache_type=? and info_id in ("+substring+")";
	        String where = "cache_type = ? and id in ("+substring+")"; 

	        // Pictures of the items are removed before the items themselves; comments with a
	        // matching info_id are left in place.
	        try{
	        this.database.delete(pictureTable, wherePic, whereArgs);
	        }catch(Exception e){}
	        
	        try{
	        this.database.delete(mainTable, where, whereArgs);
	        }catch(Exception e){}
	        result = true;
		}
		return result;
	};
	
    /**
     * 功能描述: 查找评论列表数据方法
     * 方法名称: queryComments 
     * 输入参数: @param cacheType
     * 输入参数: @return
     * 返回类型: ArrayList<CommentInfo> 
     */
	public synchronized ArrayList<CommentInfo>  queryComments(String cacheType)
	{
		openDatabase();
		ArrayList<CommentInfo> infos = new ArrayList<CommentInfo>(1);
		if(this.database != null){
			String  where = "cache_type=?";
			String[] whereArgs = {String.valueOf(cacheType)};
			// Newest first, by the string order of comment_time.
			Cursor cursor = this.database.query(commentTable, null, where, whereArgs, null, null,"comment_time DESC");
			if(cursor != null){
				int count = cursor.getCount();
				for(int i =0; i<count; i++){
					cursor.moveToPosition(i);
					CommentInfo info =  readComment(cursor);
					if(info != null){
						infos.add(info);
					}
				}
				cursor.close();
			}
		}
		return infos;
	}

    /**
     * 功能描述: 重置表
     * 方法名称: resetTables 
     * 返回类型: void 
     */
    public synchronized void resetTables()
    {
      // This method does not call openDatabase, so nothing happens while the handle is null.
      if (this.database != null)
      {
        // Drops all five tables, wiping every cache type and all draft data; onCreate then
        // recreates them empty.
        this.database.execSQL("DROP TABLE IF EXISTS " + this.mainTable);
        this.database.execSQL("DROP TABLE IF EXISTS " + this.pictureTable);
        this.database.execSQL("DROP TABLE IF EXISTS " + this.commentTable);
        this.database.execSQL("DROP TABLE IF EXISTS " + this.modelCacheTable);
        this.database.execSQL("DROP TABLE IF EXISTS " + this.formatDataTable);
      }
      if ((this.dbHelper != null) && (this.database != null))
      {
        this.dbHelper.onCreate(this.database);
      }
    }
	
	/**
	 * 功能描述: 裁剪评论缓存数据方法，只保留最新的maxCacheSize条
	 * 方法名称: trimComments 
	 * 输入参数: @param maxCacheSize
	 * 输入参数: @param cacheType
	 * 输入参数: @return
	 * 返回类型: boolean 
	 */
	public synchronized boolean trimComments(int maxCacheSize, String cacheType){
		boolean result = false;
		openDatabase();
		if(database  != null){
			// Same cutoff rule as trimInfos, using comment_time: with maxCacheSize 50 the 51st
			// newest comment's time is the cutoff and that comment and all older ones go, while 50
			// or fewer rows leave the table untouched.
			String where = "cache_type = ? and comment_time <= (SELECT  comment_time FROM "+
				commentTable+ " where cache_type =?"+
				" ORDER BY comment_time DESC LIMIT 1 OFFSET "+maxCacheSize+" )";
			String typeArg = String.valueOf(cacheType);
            try{
			this.database.delete(commentTable, where, new String[]{typeArg, typeArg});
             }catch(Exception e){}
			result = true;
		}
		return result;
	}
	
	/**
	 * 功能描述: 更新/添加 积分方法
	 * 方法名称: updateScore 
	 * 输入参数: @param id
	 * 输入参数: @param score
	 * 输入参数: @return
	 * 返回类型: boolean 
	 */
	public synchronized boolean updateScore(String id, String score){
		openDatabase();
		if(this.database != null){
			ContentValues values = new ContentValues();
			values.put("score", score);
			String[] whereArgs = {String.valueOf(id)};
			// As with updateCommentTimes, the result is true even when zero rows match, and every
			// cache type holding the id is updated.
			if(this.database.update(mainTable, values, "id=?", whereArgs) != -1){
				return true;
			}
		}
		return false;
	}

	/**
	 * 功能描述: 查找日报数据列表方法
	 * 方法名称: queryInfosByIds 
	 * 输入参数: @param cacheType
	 * 输入参数: @param idList
	 * 输入参数: @return
	 * 返回类型: ArrayList<ReportItem> 
	 */
	public synchronized ArrayList<ReportItem> queryInfosByIds(String cacheType, String idList){
		openDatabase();
		ArrayList<ReportItem> infos = new ArrayList<ReportItem>(1);
		if(this.database != null){
			// idList is appended as raw SQL, so it must already be a bracketed list such as
			// "('a','b')"; only cacheType is bound as an argument.
			String  where = "cache_type=? and id IN "+idList;
			String[] whereArgs = {String.valueOf(cacheType)};
			Cursor cursor = this.database.query(mainTable, null, where, whereArgs, null, null,"published_time DESC");
			if(cursor != null){
				int count = cursor.getCount();
				for(int i =0; i<count; i++){
					cursor.moveToPosition(i);
					ReportItem info =  readInfo(cursor);
					if(info != null){
						infos.add(info);
					}
				}
				cursor.close();
			}
		}
		return infos;
	}

    /**
     * 功能描述: 修复数据库中图片路径
     * 方法名称: repairPicPaths 
     * 返回类型: void 
     */
    public void repairPicPaths(){
        openDatabase();
        if(database != null){
            // The inner UNION builds person/avatar pairs from report publishers and commenters,
            // dropping duplicate pairs. Each report whose small_promu_pic_path is empty or null
            // takes the first non-empty path found for its promulgator, and coalesce turns "no
            // match" into ''. promu_pic_upd_time is looked up the same way in its own subquery.
            String updateSql = "update "+mainTable+
                    " set small_promu_pic_path=coalesce((select small_promu_pic_path from(" +
                            "select promulgator,small_promu_pic_path from "+mainTable+" UNION " +
                            "select commentators,small_commentators_pic_path from "+commentTable+
                            ") a where a.small_promu_pic_path!='' and a.promulgator="+mainTable+".promulgator limit 1 ),''),"+
                     "promu_pic_upd_time=coalesce((select promu_pic_upd_time from(" +
                            "select promulgator,promu_pic_upd_time from "+mainTable+" UNION " +
                            "select commentators,commentators_pic_upd_time from "+commentTable+
                            ") a where a.promu_pic_upd_time!='' and a.promulgator="+mainTable+".promulgator limit 1 ),'')"+
                 " where small_promu_pic_path='' or small_promu_pic_path is null";
            
            // The same lookup applied to comments, keyed on commentators, filling
            // small_commentators_pic_path and commentators_pic_upd_time where the path is empty or
            // null.
            String commentUpdateSql = "update "+commentTable+
                    " set small_commentators_pic_path=coalesce((select small_promu_pic_path from(" +
                            "select promulgator,small_promu_pic_path from "+mainTable+" UNION " +
                            "select commentators,small_commentators_pic_path from "+commentTable+
                            ") a where a.small_promu_pic_path!='' and a.promulgator="+commentTable+".commentators limit 1 ),''),"+
                     "commentators_pic_upd_time=coalesce((select promu_pic_upd_time from(" +
                            "select promulgator,promu_pic_upd_time from "+mainTable+" UNION " +
                            "select commentators,commentators_pic_upd_time from "+commentTable+
                            ") a where a.promu_pic_upd_time!='' and a.promulgator="+commentTable+".commentators limit 1 ),'')"+
                 " where small_commentators_pic_path='' or small_commentators_pic_path is null";
            
            this.database.execSQL(updateSql);
            this.database.execSQL(commentUpdateSql);
        }
    }
    
    /**
     * 功能描述: 清除日报自定义数据方法
     * 方法名称: deleteFormatValues 
     * 输入参数: @param modelId
     * 输入参数: @return
     * 返回类型: boolean 
     */
    public synchronized boolean deleteFormatValues(String modelId)
    {
    	boolean result = false;
    	openDatabase();
    	if(this.database != null){
    	String str = "model_id=?";
    	try{
    	// True only when exactly one row is removed; removing several views of one model, removing
    	// none, or an exception all give false.
    	if(this.database.delete(formatDataTable, str, new String[]{String.valueOf(modelId)})==1){
    		result = true;
    	}
    	}catch(Exception e){}
    	}
    	return result;
    }  

    /**
     * 功能描述: 获取单据的图片数据方法
     * 方法名称: queryPictures 
     * 输入参数: @param infoId
     * 输入参数: @param cacheType
     * 输入参数: @return
     * 返回类型: ArrayList<PictureInfo> 
     */
    public synchronized ArrayList<PictureInfo> queryPictures(String infoId, String cacheType)
    {
    	openDatabase();
    	ArrayList<PictureInfo> infos = new ArrayList<PictureInfo>(1);
    	if(this.database != null){
    	    	String  where = "info_id=? and cache_type=?";
    	    	String[] whereArgs = {String.valueOf(infoId), String.valueOf(cacheType)};
    	    	// No ordering is given, so pictures come back in whatever order SQLite returns
    	    	// them.
    	    	Cursor cursor = this.database.query(pictureTable, null, where, whereArgs, null, null,null);
    	    	if(cursor != null){
    	    		int count = cursor.getCount();
    	    		for(int i =0; i<count; i++){
    	    			cursor.moveToPosition(i);
    	    			PictureInfo info =  readPicture(cursor);
    	    			if(info != null){
    	    				infos.add(info);
    	    			}
    	    		}
    	    		cursor.close();
    	    	}
    	}
    	return infos;
    }
    
    /**
     * 功能描述: 清除保存新建日报的照片
     * 方法名称: deleteModelCache 
     * 输入参数: @param modelId
     * 输入参数: @return
     * 返回类型: boolean 
     */
    public synchronized boolean deleteModelCache(String modelId)
    {
    	boolean result = false;
    	openDatabase();
    	if(this.database != null){
    	String str = "model_id=?";
    	try{
    	// model_id is the primary key, so at most one row can match and true means an entry
    	// existed and was removed.
    	if(this.database.delete(modelCacheTable, str, new String[]{String.valueOf(modelId)})==1){
    		result = true;
    	}
    	}catch(Exception e){}
    	}
    	return result;
    }  
    
    /**
     * 功能描述: 查接保存的新建日报的照片地址方法
     * 方法名称: queryModelCache 
     * 输入参数: @param modelId
     * 输入参数: @return
     * 返回类型: ModelCacheEntry 
     */
    public synchronized ModelCacheEntry queryModelCache(String modelId)
    {
    	// When no row matches, this freshly created entry is returned with its fields at their
    	// defaults.
    	ModelCacheEntry entry = new ModelCacheEntry();
    	openDatabase();
    	if(this.database != null){
    	String str = "model_id=?";
    	Cursor cursor = this.database.query(modelCacheTable, null, str, new String[]{String.valueOf(modelId)}, null, null,null);
    	// Only the first row is read, and the key allows at most one; columns are read by position
    	// as model_id, time, pic, pic_selectedalbum.
    	if (cursor.moveToNext())
    	{
    		entry.modelId = cursor.getString(0);
    		entry.time = cursor.getString(1);
    		entry.pic = cursor.getString(2);
    		entry.picSelectedAlbum = cursor.getString(3);
    	}
    	cursor.close();
    	}
    	return entry;
    }

    /**
     * 功能描述: 查询缓存日报正文方法
     * 方法名称: queryFormatValue 
     * 输入参数: @param modelId
     * 输入参数: @param viewId
     * 输入参数: @return
     * 返回类型: String 
     */
    public synchronized String queryFormatValue(String modelId, String viewId)
    {
    	// Stays "" when no value is stored for this model and view; only the value column is
    	// selected, so it is read at index 0.
    	String localString = "";
    	openDatabase();
    	if(this.database != null){
    	String str = "model_id=? and view_id=?";
    	String[] whereArgs = {String.valueOf(modelId), String.valueOf(viewId)};
    	Cursor localCursor = this.database.query(formatDataTable, new String[] { "value" }, str, whereArgs, null, null,null);
    	if (localCursor.moveToNext()) {
    		localString = localCursor.getString(0);
    	}
    	localCursor.close();
    	}
    	return localString;
    }  
    
}
