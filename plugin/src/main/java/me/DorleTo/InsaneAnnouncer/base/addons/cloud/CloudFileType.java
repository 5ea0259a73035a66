/*
 * Addon file kinds, each with the extension used to filter and name addon files.
 */
package me.DorleTo.InsaneAnnouncer.base.addons.cloud;

public enum CloudFileType {

    JAR("jar"), YML("yml");

    private final String extension;

    CloudFileType(String extension) {
        this.extension = extension;
    }

    public String getExtension() {
        return extension;
    }
}
