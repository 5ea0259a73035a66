/*
 * Holds one marketplace entry's fields, which the bundled Gson fills from JSON by reflection,
 * since the class has no constructor or setters; the getters only read them back.
 */
package me.DorleTo.InsaneAnnouncer.base.addons.cloud;

import me.DorleTo.InsaneAnnouncer.dependencies.gson.annotations.Expose;

/**
 * An addon offered by the marketplace, read from its JSON list.
 */
public class CloudAddon {

    @Expose
    private String name;
    @Expose
    private String version;
    @Expose
    private String author;
    @Expose
    private String description;
    @Expose
    private String material;
    /**
     * A JSON entry without downloads leaves it at 0, and missing text fields stay null.
     */
    @Expose
    private int downloads;
    @Expose
    private String url;

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getAuthor() {
        return author;
    }

    public String getDescription() {
        return description;
    }

    public String getMaterial() {
        return material;
    }

    public int getDownloads() {
        return downloads;
    }

    public String getUrl() {
        return url;
    }
}
