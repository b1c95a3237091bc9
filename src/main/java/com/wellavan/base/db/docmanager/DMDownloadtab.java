/*
 * Holds the record of one downloaded document in plain text fields: its name, type, size, source,
 * path, user, and creation and download times. Every value, size and times included, is a String
 * with no parsing or checks, so its format is whatever the caller stored. The no-argument
 * constructor and setters build it one field at a time, while the full constructor sets all nine
 * at once. It implements Serializable, so Java serialization can write it whole.
 */
package com.wellavan.base.db.docmanager;

import java.io.Serializable;

/**
 * One downloaded document, keyed by the document's own id (selfId).
 */
public class DMDownloadtab implements Serializable {

    /**
     * The class comment names this as the key, but nothing here checks it for null or uniqueness.
     */
    private String selfId;
    private String fileCreateTime;
    private String fileName;
    private String fileSrc;
    private String fileType;
    /**
     * Kept as text; nothing here converts it, so its unit and format are whatever the caller
     * stored.
     */
    private String fileSize;
    private String filePath;
    private String fileUser;
    private String fileDownloadTime;

    public DMDownloadtab() {
    }

    /**
     * Parameters follow field order, and all nine strings are stored as given, nulls included.
     */
    public DMDownloadtab(String selfId, String fileCreateTime, String fileName, String fileSrc, String fileType, String fileSize, String filePath, String fileUser, String fileDownloadTime) {
        this.selfId = selfId;
        this.fileCreateTime = fileCreateTime;
        this.fileName = fileName;
        this.fileSrc = fileSrc;
        this.fileType = fileType;
        this.fileSize = fileSize;
        this.filePath = filePath;
        this.fileUser = fileUser;
        this.fileDownloadTime = fileDownloadTime;
    }

    public String getSelfId() {
        return selfId;
    }

    public void setSelfId(String selfId) {
        this.selfId = selfId;
    }

    public String getFileCreateTime() {
        return fileCreateTime;
    }

    public void setFileCreateTime(String fileCreateTime) {
        this.fileCreateTime = fileCreateTime;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSrc() {
        return fileSrc;
    }

    public void setFileSrc(String fileSrc) {
        this.fileSrc = fileSrc;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileUser() {
        return fileUser;
    }

    public void setFileUser(String fileUser) {
        this.fileUser = fileUser;
    }

    public String getFileDownloadTime() {
        return fileDownloadTime;
    }

    public void setFileDownloadTime(String fileDownloadTime) {
        this.fileDownloadTime = fileDownloadTime;
    }

}
