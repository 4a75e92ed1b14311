/*
 * Holds the three things one multipart file part needs: the file, its okhttp MediaType and the
 * form field name; all are final and stored unchecked.
 */
package com.welvazo.baseilertu.oic;

import java.io.File;

import okhttp3.MediaType;

/** One file part of a multipart request, sent under formTag. */
public class FileToUpload {
    private final File file;
    private final MediaType mediaType;
    private final String formTag;

    public FileToUpload(File file, MediaType mediaType, String formTag) {
        this.file = file;
        this.mediaType = mediaType;
        this.formTag = formTag;
    }

    public File getFile() {
        return file;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public String getFormTag() {
        return formTag;
    }
}
