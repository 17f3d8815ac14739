package com.instabug.library.model;

import java.io.Serializable;
import java.net.URLConnection;

/**
 * One file attached to a report or incident: what kind it is, where it lies on the device, where
 * the server keeps it once uploaded, and whether its local file is encrypted.
 */
public class Attachment implements Serializable {

    /** The kinds of attached files. */
    public enum Type {
        ATTACHMENT_FILE, AUDIO, VIDEO, VIEW_HIERARCHY, VISUAL_USER_STEPS
    }

    /** Whether the file still waits on the device for its upload, or the server has it. */
    public enum AttachmentState {
        OFFLINE, SYNCED
    }

    private int id;
    private String name;
    private String localPath;
    private String url;
    private Type type;
    private AttachmentState attachmentState;
    private String duration;
    private boolean videoEncoded;
    private boolean encrypted;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public AttachmentState getAttachmentState() {
        return attachmentState;
    }

    public void setAttachmentState(AttachmentState attachmentState) {
        this.attachmentState = attachmentState;
    }

    /** The length of an audio recording, as the recorder wrote it. */
    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public boolean isVideoEncoded() {
        return videoEncoded;
    }

    public void setVideoEncoded(boolean videoEncoded) {
        this.videoEncoded = videoEncoded;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    /** The file's content type, guessed from its name; null when the name tells none. */
    public String getFileType() {
        return name == null ? null : URLConnection.guessContentTypeFromName(name);
    }
}
