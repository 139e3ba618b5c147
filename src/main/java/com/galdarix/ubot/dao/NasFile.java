/*
 * Holds one row of the NAS_FILE table: the attributes of one listed file or folder as plain fields
 * with getters and setters. Its one derived check, isDirectory, compares type with DIRECTORY_TYPE.
 */
package com.galdarix.ubot.dao;

/**
 * A file or folder of the NAS as its FTP listing gives it, kept in the NAS_FILE table (NasFileDao) for the search.
 */
public class NasFile {
    /** FTP listing type of a folder. */
    public static final int DIRECTORY_TYPE = 1;

    private Long id;
    private int type;
    private int hardLinkCount;
    /**
     * size is a long, so values beyond the int limit of 2147483647 are kept whole.
     */
    private long size;
    private String rawListing;
    private String user;
    private String group;
    private String name;
    private String link;
    private String date;
    private String realpath;
    private String permissions;

    /**
     * Takes all twelve fields in one call with values passed by position, so callers must keep
     * this exact order, and any change to the list must be made at every call site.
     */
    public NasFile(Long id, int type, int hardLinkCount, long size, String rawListing, String user, String group,
                   String name, String link, String date, String realpath, String permissions) {
        this.id = id;
        this.type = type;
        this.hardLinkCount = hardLinkCount;
        this.size = size;
        this.rawListing = rawListing;
        this.user = user;
        this.group = group;
        this.name = name;
        this.link = link;
        this.date = date;
        this.realpath = realpath;
        this.permissions = permissions;
    }

    public NasFile() {
    }

    /**
     * True only when type is exactly 1; for example, type 0 or 2 gives false. A bean from the
     * no-argument constructor also gives false, because its type defaults to 0.
     */
    public boolean isDirectory() {
        return type == DIRECTORY_TYPE;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getHardLinkCount() { return hardLinkCount; }
    public void setHardLinkCount(int hardLinkCount) { this.hardLinkCount = hardLinkCount; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public String getRawListing() { return rawListing; }
    public void setRawListing(String rawListing) { this.rawListing = rawListing; }
    public String getUser() { return user; }
    public void setUser(String user) { this.user = user; }
    public String getGroup() { return group; }
    public void setGroup(String group) { this.group = group; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getRealpath() { return realpath; }
    public void setRealpath(String realpath) { this.realpath = realpath; }
    public String getPermissions() { return permissions; }
    public void setPermissions(String permissions) { this.permissions = permissions; }
}
