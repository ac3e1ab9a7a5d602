/*
 * A plain holder for one story's fields, all kept as strings; favorite is the only field that can
 * change after construction. The eight constructor parameters follow the column order of the
 * FavoriteDb tables, which is the order that database reads a row back by index.
 */
package model;

/**
 * One story of a book feed, as the lists, the store and the media screens pass it on.
 */
public class AudioItem {
    private String id, audioThumbnailUrl, audioTitle, stt, linkAudio, type, favorite, content;

    /**
     * Leaves content null, for callers that have no story text.
     */
    public AudioItem(String id, String audioThumbnailUrl, String audioTitle, String stt, String linkAudio, String type, String favorite) {
        this(id, audioThumbnailUrl, audioTitle, stt, linkAudio, type, favorite, null);
    }

    public AudioItem(String id, String audioThumbnailUrl, String audioTitle, String stt, String linkAudio, String type, String favorite, String content) {
        this.id = id;
        this.audioThumbnailUrl = audioThumbnailUrl;
        this.audioTitle = audioTitle;
        this.stt = stt;
        this.linkAudio = linkAudio;
        this.type = type;
        this.favorite = favorite;
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public String getAudioThumbnailUrl() {
        return audioThumbnailUrl;
    }

    public String getAudioTitle() {
        return audioTitle;
    }

    public String getStt() {
        return stt;
    }

    public String getLinkAudio() {
        return linkAudio;
    }

    public String getType() {
        return type;
    }

    public String getFavorite() {
        return favorite;
    }

    /**
     * Only setter; the other seven fields are fixed once the object is built.
     */
    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public String getContent() {
        return content;
    }
}
