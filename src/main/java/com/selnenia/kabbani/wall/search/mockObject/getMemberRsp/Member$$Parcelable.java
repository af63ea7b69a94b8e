/*
 * Flattens a Member into an Android Parcel and rebuilds it, for Parceler. writeToParcel and
 * CREATOR each start a fresh IdentityCollection and pass it to the static write and read, which
 * also hand it to the nested JobTitle and Media wrappers. As a result, an object met twice in one
 * pass is stored once and afterwards sent as its key alone. read must consume values in exactly
 * the order write emits them: key, three strings, job title, an int flag, guid, media.
 */
package com.selnenia.kabbani.wall.search.mockObject.getMemberRsp;

public class Member$$Parcelable
    implements android.os.Parcelable,
        org.parceler.ParcelWrapper<com.selnenia.kabbani.wall.search.mockObject.getMemberRsp.Member>
{

  private com.selnenia.kabbani.wall.search.mockObject.getMemberRsp.Member member$$0;

  public Member$$Parcelable(com.selnenia.kabbani.wall.search.mockObject.getMemberRsp.Member member$$2) {
    member$$0 = member$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    // A new IdentityCollection per call means back-references reach only within this one write.
    write(member$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
  }

  public static void write(com.selnenia.kabbani.wall.search.mockObject.getMemberRsp.Member member$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
    // getKey gives -1 for an object not yet recorded; any other value means it was written earlier
    // in this pass, so only that key goes out.
    int identity$$0 = identityMap$$0 .getKey(member$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      // put records the object and returns its new key, which leads so read can tell a new object
      // from a repeat. For example, the same Member written twice yields key plus fields the first
      // time and only the key the second.
      parcel$$1 .writeInt(identityMap$$0 .put(member$$1));
      parcel$$1 .writeString(member$$1.getUserJid());
      parcel$$1 .writeString(member$$1.getFirstName());
      parcel$$1 .writeString(member$$1.getLastName());
      com.selnenia.kabbani.wall.search.mockObject.getMemberRsp.JobTitle$$Parcelable.write(member$$1.getJobTitle(), parcel$$1, flags$$0, identityMap$$0);
      // true goes out as 1 and false as 0; read maps only 1 back to true.
      parcel$$1 .writeInt(member$$1.getIsAnimationEnded() ? 1 : 0);
      parcel$$1 .writeString(member$$1.getGuid());
      com.selnenia.kabbani.wall.search.mockObject.getMemberRsp.Media$$Parcelable.write(member$$1.getMedia(), parcel$$1, flags$$0, identityMap$$0);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.selnenia.kabbani.wall.search.mockObject.getMemberRsp.Member getParcel() {
    return member$$0;
  }

  public static final android.os.Parcelable.Creator<com.selnenia.kabbani.wall.search.mockObject.getMemberRsp.Member$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.selnenia.kabbani.wall.search.mockObject.getMemberRsp.Member$$Parcelable>() {
        @Override
        public com.selnenia.kabbani.wall.search.mockObject.getMemberRsp.Member$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
          return new com.selnenia.kabbani.wall.search.mockObject.getMemberRsp.Member$$Parcelable(read(parcel$$2, new org.parceler.IdentityCollection()));
        }

        @Override
        public com.selnenia.kabbani.wall.search.mockObject.getMemberRsp.Member$$Parcelable[] newArray(int size) {
          return new com.selnenia.kabbani.wall.search.mockObject.getMemberRsp.Member$$Parcelable[size];
        }
      };

  public static com.selnenia.kabbani.wall.search.mockObject.getMemberRsp.Member read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$3.readInt();
    // A known key means this object was already rebuilt in this pass, so that same instance is
    // returned rather than a copy.
    if (identityMap$$1 .containsKey(identity$$1)) {
      // A key still marked reserved belongs to an object not yet built, which read cannot hand
      // back.
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.selnenia.kabbani.wall.search.mockObject.getMemberRsp.Member)identityMap$$1 .get(identity$$1));
    } else {
      int reserve$$0 = identityMap$$1 .reserve();
      // The instance is registered under a reserved key before its fields are read, so nested
      // reads share the same collection.
      com.selnenia.kabbani.wall.search.mockObject.getMemberRsp.Member member$$3 = new com.selnenia.kabbani.wall.search.mockObject.getMemberRsp.Member();
      identityMap$$1 .put(reserve$$0, member$$3);
      member$$3.setUserJid(parcel$$3 .readString());
      member$$3.setFirstName(parcel$$3 .readString());
      member$$3.setLastName(parcel$$3 .readString());
      com.selnenia.kabbani.wall.search.mockObject.getMemberRsp.JobTitle jobTitle$$0 = com.selnenia.kabbani.wall.search.mockObject.getMemberRsp.JobTitle$$Parcelable.read(parcel$$3, identityMap$$1);
      member$$3.setJobTitle(jobTitle$$0);
      member$$3.setIsAnimationEnded(parcel$$3 .readInt() == 1);
      member$$3.setGuid(parcel$$3 .readString());
      com.selnenia.kabbani.wall.search.mockObject.getMemberRsp.Media media$$0 = com.selnenia.kabbani.wall.search.mockObject.getMemberRsp.Media$$Parcelable.read(parcel$$3, identityMap$$1);
      member$$3.setMedia(media$$0);
      com.selnenia.kabbani.wall.search.mockObject.getMemberRsp.Member member$$2 = member$$3;
      // With all fields set, the instance is stored under the key read from the stream, which
      // later back-references use.
      identityMap$$1 .put(identity$$1, member$$2);
      return member$$2;
    }
  }

}
