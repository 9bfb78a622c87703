/*
 * Wraps a PaymentTicketType so Android can pass it through a Parcel, with Parceler's
 * IdentityCollection tracking instances already written or read. writeToParcel and
 * CREATOR.createFromParcel each start a fresh IdentityCollection and hand it to the static write
 * or read, which handle the eight fields in one fixed order. getParcel returns the wrapped object,
 * whether it came from the constructor or was rebuilt by read.
 */
package no.syrorix.mobillett.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PaymentTicketType$$Parcelable
    implements Parcelable, ParcelWrapper<no.syrorix.mobillett.model.PaymentTicketType>
{

  public static final no.syrorix.mobillett.model.PaymentTicketType$$Parcelable.Creator<no.syrorix.mobillett.model.PaymentTicketType$$Parcelable> CREATOR = new Creator<no.syrorix.mobillett.model.PaymentTicketType$$Parcelable>() {


    public no.syrorix.mobillett.model.PaymentTicketType$$Parcelable createFromParcel(android.os.Parcel parcel$$0) {
      return new no.syrorix.mobillett.model.PaymentTicketType$$Parcelable(read(parcel$$0, new IdentityCollection()));
    }

    public no.syrorix.mobillett.model.PaymentTicketType$$Parcelable[] newArray(int size) {
      return new no.syrorix.mobillett.model.PaymentTicketType$$Parcelable[size];
    }

  }
  ;
  private no.syrorix.mobillett.model.PaymentTicketType paymentTicketType$$0;

  public PaymentTicketType$$Parcelable(no.syrorix.mobillett.model.PaymentTicketType paymentTicketType$$2) {
    paymentTicketType$$0 = paymentTicketType$$2;
  }

  public void writeToParcel(android.os.Parcel parcel$$1, int flags) {
    write(paymentTicketType$$0, parcel$$1, flags, new IdentityCollection());
  }

  public static void write(no.syrorix.mobillett.model.PaymentTicketType paymentTicketType$$3, android.os.Parcel parcel$$2, int flags$$0, IdentityCollection identityMap$$0) {
    // A known instance is written only as its key. A caller that shares one IdentityCollection
    // across several write calls therefore sends a repeated ticket once in full and afterwards as
    // a single int.
    int identity$$0 = identityMap$$0 .getKey(paymentTicketType$$3);
    if (identity$$0 != -1) {
      parcel$$2 .writeInt(identity$$0);
    } else {
      parcel$$2 .writeInt(identityMap$$0 .put(paymentTicketType$$3));
      // This field order is the wire format. read consumes the same eight values in the same
      // order, so any change must be mirrored there, or every later value is read from the wrong
      // bytes.
      parcel$$2 .writeString(paymentTicketType$$3.mDuration);
      parcel$$2 .writeFloat(paymentTicketType$$3.mPrice);
      parcel$$2 .writeString(paymentTicketType$$3.pictogramUrl);
      parcel$$2 .writeInt(paymentTicketType$$3.mTypeId);
      parcel$$2 .writeString(paymentTicketType$$3.mName);
      parcel$$2 .writeString(paymentTicketType$$3.mProductName);
      parcel$$2 .writeInt(paymentTicketType$$3.mCategoryId);
      parcel$$2 .writeInt(paymentTicketType$$3.mCounter);
    }
  }

  public int describeContents() {
    return  0;
  }

  public no.syrorix.mobillett.model.PaymentTicketType getParcel() {
    return paymentTicketType$$0;
  }

  public static no.syrorix.mobillett.model.PaymentTicketType read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$3 .readInt();
    // A key already present means this ticket appeared earlier in the same parcel. A key that is
    // still only reserved means its own construction is under way, which read cannot resolve.
    if (identityMap$$1 .containsKey(identity$$1)) {
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((no.syrorix.mobillett.model.PaymentTicketType) identityMap$$1 .get(identity$$1));
    } else {
      // The empty instance is stored under a reserved key before its fields are filled. The
      // finished object is then stored again under the identity read from the parcel, which is the
      // key that later references use.
      int key = identityMap$$1 .reserve();
      no.syrorix.mobillett.model.PaymentTicketType paymentTicketType$$1 = new no.syrorix.mobillett.model.PaymentTicketType();
      identityMap$$1 .put(key, paymentTicketType$$1);
      paymentTicketType$$1.mDuration = parcel$$3 .readString();
      paymentTicketType$$1.mPrice = parcel$$3 .readFloat();
      paymentTicketType$$1.pictogramUrl = parcel$$3 .readString();
      paymentTicketType$$1.mTypeId = parcel$$3 .readInt();
      paymentTicketType$$1.mName = parcel$$3 .readString();
      paymentTicketType$$1.mProductName = parcel$$3 .readString();
      paymentTicketType$$1.mCategoryId = parcel$$3 .readInt();
      paymentTicketType$$1.mCounter = parcel$$3 .readInt();
      no.syrorix.mobillett.model.PaymentTicketType paymentTicketType$$0 = paymentTicketType$$1;
      identityMap$$1 .put(identity$$1, paymentTicketType$$0);
      return paymentTicketType$$0;
    }
  }

}
