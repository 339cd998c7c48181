/*
 * Holds the Parcelable live channel type ItemsEntity inside two levels of nested static classes;
 * the outer classes have no fields. ItemsEntity carries a channel's title, id, image, stream and
 * share addresses, type, order, bitrate_zh array and priorityBitRate. It flattens these into a
 * Parcel and rebuilds them so the channel can travel in an Intent. The Parcel constructor and
 * writeToParcel must handle the twelve fields in the same order, because a Parcel stores values by
 * position, not by name.
 */
package cn.ixtato.domain.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Live home category. Its ItemsEntity is the live channel that the player screens pass around
 * (in an Intent as a Parcelable under "liveBean").
 */
public class LiveHomeCategory {

    public static class DataEntity {

        public static class ItemsEntity implements Parcelable {
            /**
             * imgUrl and order have no setters, so within this class only the Parcel constructor
             * assigns them.
             */
            private String title;
            private String channelId;
            private String imgUrl;
            private String p2pUrl;
            private String shareUrl;
            private String audioUrl;
            private String channelType;
            private String multiChannelUrl;
            private String interactType;
            private String order;
            /**
             * The only array field, so it needs Parcel's array methods instead of writeString.
             */
            private String[] bitrate_zh;
            private String priorityBitRate;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getChannelId() {
                return channelId;
            }

            public void setChannelId(String channelId) {
                this.channelId = channelId;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getP2pUrl() {
                return p2pUrl;
            }

            public void setP2pUrl(String p2pUrl) {
                this.p2pUrl = p2pUrl;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            public String getAudioUrl() {
                return audioUrl;
            }

            public void setAudioUrl(String audioUrl) {
                this.audioUrl = audioUrl;
            }

            public String getChannelType() {
                return channelType;
            }

            public void setChannelType(String channelType) {
                this.channelType = channelType;
            }

            public String getMultiChannelUrl() {
                return multiChannelUrl;
            }

            public void setMultiChannelUrl(String multiChannelUrl) {
                this.multiChannelUrl = multiChannelUrl;
            }

            public String getInteractType() {
                return interactType;
            }

            public void setInteractType(String interactType) {
                this.interactType = interactType;
            }

            public String getOrder() {
                return order;
            }

            public String[] getBitrate_zh() {
                return bitrate_zh;
            }

            public void setBitrate_zh(String[] bitrate_zh) {
                this.bitrate_zh = bitrate_zh;
            }

            public String getPriorityBitRate() {
                return priorityBitRate;
            }

            public void setPriorityBitRate(String priorityBitRate) {
                this.priorityBitRate = priorityBitRate;
            }

            /**
             * No-argument constructor for building an entity field by field with the setters.
             */
            public ItemsEntity() {
            }

            /**
             * Reads the fields back in exactly the order writeToParcel wrote them. Moving a line
             * here without the matching line there shifts every later value into the wrong field;
             * for example, swapping title and channelId would put the channel id into title.
             */
            protected ItemsEntity(Parcel in) {
                title = in.readString();
                channelId = in.readString();
                imgUrl = in.readString();
                p2pUrl = in.readString();
                shareUrl = in.readString();
                audioUrl = in.readString();
                channelType = in.readString();
                multiChannelUrl = in.readString();
                interactType = in.readString();
                order = in.readString();
                // createStringArray returns null when a null array was written, so a channel
                // without bitrate_zh is still null after the round trip.
                bitrate_zh = in.createStringArray();
                priorityBitRate = in.readString();
            }

            @Override
            public int describeContents() {
                // Returns 0 because no field holds a file descriptor.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(title);
                dest.writeString(channelId);
                dest.writeString(imgUrl);
                dest.writeString(p2pUrl);
                dest.writeString(shareUrl);
                dest.writeString(audioUrl);
                dest.writeString(channelType);
                dest.writeString(multiChannelUrl);
                dest.writeString(interactType);
                dest.writeString(order);
                // The order of these writes is the format the Parcel constructor reads back.
                dest.writeStringArray(bitrate_zh);
                dest.writeString(priorityBitRate);
            }

            /**
             * Android looks up this static CREATOR by name to rebuild ItemsEntity objects from a
             * Parcel, for example when reading one back out of an Intent.
             */
            public static final Creator<ItemsEntity> CREATOR = new Creator<ItemsEntity>() {
                @Override
                public ItemsEntity createFromParcel(Parcel in) {
                    return new ItemsEntity(in);
                }

                @Override
                public ItemsEntity[] newArray(int size) {
                    // The array's slots start out null and are filled by the framework.
                    return new ItemsEntity[size];
                }
            };
        }
    }
}
