/*
 * Flattens a Comment into an Android Parcel and rebuilds it, for Parceler. The static write and
 * read share one IdentityCollection per top-level call, and the nested Media wrapper uses it too,
 * so a repeated object is written once and afterwards as its key alone. Strings go out directly,
 * and each nullable Integer goes out as a marker plus a value. read must consume every value in
 * the same order write emits them.
 */
package com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq;

public class Comment$$Parcelable
    implements android.os.Parcelable,
        org.parceler.ParcelWrapper<com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.Comment>
{

  private com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.Comment comment$$0;

  public Comment$$Parcelable(com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.Comment comment$$2) {
    comment$$0 = comment$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    // Fresh collection per call, so back-references reach only within this write.
    write(comment$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
  }

  public static void write(com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.Comment comment$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
    // -1 marks an object not yet written; any other key was assigned earlier in this pass and is
    // the only thing written.
    int identity$$0 = identityMap$$0 .getKey(comment$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      // The new key leads so read can tell a new object from a repeat.
      parcel$$1 .writeInt(identityMap$$0 .put(comment$$1));
      // getDate returns the dateUtc value, so that is what goes first; read stores it through
      // setDate.
      parcel$$1 .writeString(comment$$1.getDate());
      parcel$$1 .writeString(comment$$1.getUserPhoto());
      parcel$$1 .writeString(comment$$1.getResourceGuid());
      parcel$$1 .writeString(comment$$1.getUserFullName());
      // Nullable Integer encoding: -1 for null, otherwise 1 followed by the value. For example,
      // likeCount 7 writes 1, 7, and a null isLiked writes just -1.
      if (comment$$1.getIsLiked() == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        parcel$$1 .writeInt(comment$$1.getIsLiked());
      }
      if (comment$$1.getLikeCount() == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        parcel$$1 .writeInt(comment$$1.getLikeCount());
      }
      // Media is written inline by its own wrapper, using the same identity collection.
      com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.Media$$Parcelable.write(comment$$1.getMedia(), parcel$$1, flags$$0, identityMap$$0);
      parcel$$1 .writeString(comment$$1.getBody());
      parcel$$1 .writeString(comment$$1.getUserID());
      parcel$$1 .writeString(comment$$1.getDateUtc());
      parcel$$1 .writeString(comment$$1.getParentGuid());
      parcel$$1 .writeString(comment$$1.getResourceTag());
      parcel$$1 .writeString(comment$$1.getGuid());
      if (comment$$1.getTypeID() == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        parcel$$1 .writeInt(comment$$1.getTypeID());
      }
      if (comment$$1.getUserType() == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        parcel$$1 .writeInt(comment$$1.getUserType());
      }
      parcel$$1 .writeString(comment$$1.getResourceType());
      if (comment$$1.getStatus() == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        parcel$$1 .writeInt(comment$$1.getStatus());
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.Comment getParcel() {
    return comment$$0;
  }

  public static final android.os.Parcelable.Creator<com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.Comment$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.Comment$$Parcelable>() {
        @Override
        public com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.Comment$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
          return new com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.Comment$$Parcelable(read(parcel$$2, new org.parceler.IdentityCollection()));
        }

        @Override
        public com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.Comment$$Parcelable[] newArray(int size) {
          return new com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.Comment$$Parcelable[size];
        }
      };

  public static com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.Comment read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$3.readInt();
    if (identityMap$$1 .containsKey(identity$$1)) {
      // A reserved key points to an object still under construction, which read refuses to return.
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      // Known key: hand back the instance built earlier in this pass.
      return ((com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.Comment)identityMap$$1 .get(identity$$1));
    } else {
      int reserve$$0 = identityMap$$1 .reserve();
      com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.Comment comment$$3 = new com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.Comment();
      // Registered under a reserved key before the fields are read; stored under the stream's key
      // at the end.
      identityMap$$1 .put(reserve$$0, comment$$3);
      comment$$3.setDate(parcel$$3 .readString());
      comment$$3.setUserPhoto(parcel$$3 .readString());
      comment$$3.setResourceGuid(parcel$$3 .readString());
      comment$$3.setUserFullName(parcel$$3 .readString());
      Integer isLiked$$0;
      // A negative marker means null and no value follows; otherwise the next int is the value, so
      // marker and value must be read in this order.
      if (parcel$$3 .readInt() < 0) {
        isLiked$$0 = null;
      } else {
        isLiked$$0 = parcel$$3 .readInt();
      }
      comment$$3.setIsLiked(isLiked$$0);
      Integer likeCount$$0;
      if (parcel$$3 .readInt() < 0) {
        likeCount$$0 = null;
      } else {
        likeCount$$0 = parcel$$3 .readInt();
      }
      comment$$3.setLikeCount(likeCount$$0);
      // Media must come after the two Integer pairs and before the body, matching write.
      com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.Media media$$0 = com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.Media$$Parcelable.read(parcel$$3, identityMap$$1);
      comment$$3.setMedia(media$$0);
      comment$$3.setBody(parcel$$3 .readString());
      comment$$3.setUserID(parcel$$3 .readString());
      comment$$3.setDateUtc(parcel$$3 .readString());
      comment$$3.setParentGuid(parcel$$3 .readString());
      comment$$3.setResourceTag(parcel$$3 .readString());
      comment$$3.setGuid(parcel$$3 .readString());
      Integer typeID$$0;
      if (parcel$$3 .readInt() < 0) {
        typeID$$0 = null;
      } else {
        typeID$$0 = parcel$$3 .readInt();
      }
      comment$$3.setTypeID(typeID$$0);
      Integer userType$$0;
      if (parcel$$3 .readInt() < 0) {
        userType$$0 = null;
      } else {
        userType$$0 = parcel$$3 .readInt();
      }
      comment$$3.setUserType(userType$$0);
      comment$$3.setResourceType(parcel$$3 .readString());
      Integer status$$0;
      if (parcel$$3 .readInt() < 0) {
        status$$0 = null;
      } else {
        status$$0 = parcel$$3 .readInt();
      }
      comment$$3.setStatus(status$$0);
      com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.Comment comment$$2 = comment$$3;
      // The finished comment is stored under the identity read from the stream, for later
      // back-references.
      identityMap$$1 .put(identity$$1, comment$$2);
      return comment$$2;
    }
  }

}
