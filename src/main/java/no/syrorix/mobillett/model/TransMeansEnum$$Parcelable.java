/*
 * Lets a TransMeansEnum value cross a Parcel by storing an identity key followed by the constant's
 * name. write and read follow the same IdentityCollection protocol as
 * PaymentTicketType$$Parcelable: a value seen before is sent as its key alone, and read returns
 * the value cached under that key.
 */
package no.syrorix.mobillett.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TransMeansEnum$$Parcelable
    implements Parcelable, ParcelWrapper<no.syrorix.mobillett.model.TransMeansEnum>
{

  public static final no.syrorix.mobillett.model.TransMeansEnum$$Parcelable.Creator<no.syrorix.mobillett.model.TransMeansEnum$$Parcelable> CREATOR = new Creator<no.syrorix.mobillett.model.TransMeansEnum$$Parcelable>() {


    public no.syrorix.mobillett.model.TransMeansEnum$$Parcelable createFromParcel(android.os.Parcel parcel$$0) {
      return new no.syrorix.mobillett.model.TransMeansEnum$$Parcelable(read(parcel$$0, new IdentityCollection()));
    }

    public no.syrorix.mobillett.model.TransMeansEnum$$Parcelable[] newArray(int size) {
      return new no.syrorix.mobillett.model.TransMeansEnum$$Parcelable[size];
    }

  }
  ;
  private no.syrorix.mobillett.model.TransMeansEnum transMeansEnum$$0;

  public TransMeansEnum$$Parcelable(no.syrorix.mobillett.model.TransMeansEnum transMeansEnum$$2) {
    transMeansEnum$$0 = transMeansEnum$$2;
  }

  public void writeToParcel(android.os.Parcel parcel$$1, int flags) {
    write(transMeansEnum$$0, parcel$$1, flags, new IdentityCollection());
  }

  public static void write(no.syrorix.mobillett.model.TransMeansEnum transMeansEnum$$3, android.os.Parcel parcel$$2, int flags$$0, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0 .getKey(transMeansEnum$$3);
    if (identity$$0 != -1) {
      parcel$$2 .writeInt(identity$$0);
    } else {
      parcel$$2 .writeInt(identityMap$$0 .put(transMeansEnum$$3));
      // The name travels, not intValue, so BUS and BUS_TRAIN stay distinct even though both hold
      // 1. A null value is written as a null string.
      parcel$$2 .writeString(transMeansEnum$$3 == null?null:transMeansEnum$$3.name());
    }
  }

  public int describeContents() {
    return  0;
  }

  public no.syrorix.mobillett.model.TransMeansEnum getParcel() {
    return transMeansEnum$$0;
  }

  public static no.syrorix.mobillett.model.TransMeansEnum read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$3 .readInt();
    if (identityMap$$1 .containsKey(identity$$1)) {
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((no.syrorix.mobillett.model.TransMeansEnum) identityMap$$1 .get(identity$$1));
    } else {
      no.syrorix.mobillett.model.TransMeansEnum transMeansEnum$$1;
      String name = parcel$$3 .readString();
      // A null string restores null. A name matching no constant makes Enum.valueOf throw
      // IllegalArgumentException, so the names in a parcel must still exist among the constants
      // when it is read.
      if (name == null) {
        transMeansEnum$$1 = null;
      } else {
        transMeansEnum$$1 = Enum.valueOf(no.syrorix.mobillett.model.TransMeansEnum.class, name);
      }
      // No key is reserved first here, unlike the PaymentTicketType wrapper, because an enum value
      // is complete once looked up and cannot refer back to itself.
      identityMap$$1 .put(identity$$1, transMeansEnum$$1);
      return transMeansEnum$$1;
    }
  }

}
