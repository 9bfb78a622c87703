/*
 * Builds a display name and profile picture for a Phonable by looking up its full phone number in
 * the device contacts. A non-empty name on the Phonable always wins. Otherwise the matching
 * contact's display name is used, and failing that the formatted mobile number. The picture starts
 * as default_profile_image and is replaced by the contact photo when one can be read. Any
 * exception during the lookup keeps whatever name and picture were set before it was thrown.
 */
package no.syrorix.mobillett.model;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.io.InputStream;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.interfaces.Phonable;
import no.syrorix.mobillett.utility.FormatTools;
import no.syrorix.mobillett.utility.ImageUtils;

public class Contact {

    private String name;
    private Bitmap profileImage;

    public Contact(String name, Bitmap image) {
        this.name = name;
        this.profileImage = image;
    }


    /**
     * Examples: a Phonable with an empty name and no matching contact gets the formatted number
     * and the default picture; with a matching contact it gets that contact's display name and
     * photo.
     */
    public static Contact findContact(Context context, Phonable phonable) {
        Bitmap photo = ImageUtils.getBitmapFromDrawable(ContextCompat.getDrawable(context, R.drawable.default_profile_image));
        Cursor phones = null;
        String name = !TextUtils.isEmpty(phonable.getName()) ? phonable.getName() : FormatTools.formattedMobileNumber(phonable.getPhoneNumber());
        try {
            // The number is URI-encoded and appended to the PhoneLookup filter URI, so the
            // contacts provider does the number matching.
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phonable.getFullPhoneNumber()));
            String[] projection = {ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.PHOTO_URI};
            phones = context.getContentResolver().query(uri, projection, null, null, null);
            // Only the first matching row is used when several contacts share the number.
            if (phones != null && phones.moveToFirst()) {
                String id = phones.getString(phones.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
                name = !TextUtils.isEmpty(phonable.getName()) ? phonable.getName() : phones.getString(phones.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                // The _ID string is parsed to a long to build the contact URI. The stream is null
                // when the contact has no photo, and then the default picture stays.
                InputStream inputStream = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(),
                        ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.valueOf(id))
                );
                if (inputStream != null) {
                    photo = BitmapFactory.decodeStream(inputStream);
                }
            }
        } catch (Exception e) {
            // Lookup failed; keep the default name and image
        } finally {
            // The cursor is closed in finally, so it is released even when the lookup throws.
            if (phones != null) {
                phones.close();
            }
        }
        return new Contact(name, photo);
    }

    public String getName() {
        return name;
    }

    public Bitmap getProfileImage() {
        return profileImage;
    }

}
