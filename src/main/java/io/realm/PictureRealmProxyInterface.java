/*
 * Declares realmGet$ and realmSet$ accessor pairs for a picture record with a task id, picture and
 * car party ids, a file path, sequence number and description, edit and save flags, a status
 * string and a sample resource id. Two accessors hold objects instead of scalars: an ItemMeta with
 * image metadata and a linked TaskImage.
 */
package io.realm;

import com.welvazo.baseilertu.oic.entity.ItemMeta;
import com.welvazo.baseilertu.oic.realm.table.TaskImage;

public interface PictureRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    /**
     * taskId is a String, whereas the other ids in this interface are long.
     */
    public String realmGet$taskId();
    public void realmSet$taskId(String value);
    public long realmGet$pictureId();
    public void realmSet$pictureId(long value);
    public long realmGet$carPartyId();
    public void realmSet$carPartyId(long value);
    public String realmGet$path();
    public void realmSet$path(String value);
    public ItemMeta realmGet$itemMeta();
    public void realmSet$itemMeta(ItemMeta value);
    public int realmGet$seq();
    public void realmSet$seq(int value);
    public String realmGet$seqDesc();
    public void realmSet$seqDesc(String value);
    public boolean realmGet$isEdited();
    public void realmSet$isEdited(boolean value);
    public boolean realmGet$isSave();
    public void realmSet$isSave(boolean value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public int realmGet$resIdSample();
    public void realmSet$resIdSample(int value);
    /**
     * Links this picture to a TaskImage object, whose own accessors also include pictureId, path
     * and seq.
     */
    public TaskImage realmGet$taskImage();
    public void realmSet$taskImage(TaskImage value);
}
