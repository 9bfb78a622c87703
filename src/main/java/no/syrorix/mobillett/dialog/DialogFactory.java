/*
 * Builds the app's AlertDialogs for purchase codes, receipts, secondary users, refills, stored
 * cards, profile edits and passwords, and passes what the user entered to listener callbacks. Each
 * method inflates a layout, pre-fills fields from its arguments or the current user, and wires the
 * buttons. Results go out as a UserDialogWrapper through OnUserDialogClickListener, or through
 * interfaces specific to each feature. Methods that replace a button's click handler must show the
 * dialog first, so their dialogs are already visible when returned; the others come back unshown
 * for the caller to show. Refill limits and user data are read from the MobillettApplication
 * reached through the context's application context.
 */
package no.syrorix.mobillett.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import com.google.android.material.textfield.TextInputLayout;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Locale;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.activity.MobillettActivity;
import no.syrorix.mobillett.interfaces.AmountEnteredListener;
import no.syrorix.mobillett.interfaces.CreditCardDialogListener;
import no.syrorix.mobillett.interfaces.PurchaseCodeEnteredListener;
import no.syrorix.mobillett.interfaces.SubUserDialogListener;
import no.syrorix.mobillett.model.Config;
import no.syrorix.mobillett.model.CreditCard;
import no.syrorix.mobillett.model.SubUser;
import no.syrorix.mobillett.model.TicketType;
import no.syrorix.mobillett.model.User;
import no.syrorix.mobillett.model.wrapper.UserDialogWrapper;
import no.syrorix.mobillett.utility.FormatTools;
import no.syrorix.mobillett.utility.MobillettApplication;
import no.syrorix.mobillett.utility.PhoneNumberFormatValidation.State;
import no.syrorix.mobillett.utility.PhoneNumberFormatValidation;
import no.syrorix.mobillett.watcher.ErrorClearingEditTextWatcher;

/**
 * Factory for creating and initializing all kinds of AlertDialog.
 *
 */
public class DialogFactory {

    /**
     * Creating, initializing and returning AlertDialog for Enter ticket code.
     *
     * @param context      - application context
     * @param listener     - user callback
     * @param ticketTypes- list of all available types of ticket
     * @return - ready for use AlertDialog
     */

    public static AlertDialog createPurchaseCodeDialog(final Context context, final PurchaseCodeEnteredListener listener, final List<TicketType> ticketTypes) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.purchasecode_dialog, null);
        final EditText input = (EditText) view.findViewById(R.id.etPurchaseCodeDialogCode);
        // The field starts empty and shows only the hint; its text is read when OK is pressed.
        input.setHint(context.getResources().getString(R.string.purchasecode_code_field));
        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setTitle(context.getResources().getString(R.string.purchasecode_enter_title));
        alert.setView(view);
        // OK passes the raw, untrimmed text, so an empty field arrives as an empty string. The
        // ticketTypes list is forwarded as given, and the third argument is always false from this
        // dialog.
        alert.setPositiveButton(context.getResources().getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                String code = input.getText().toString();
                if (listener != null) {
                    listener.purchaseCodeEntered(code, ticketTypes, false);
                }
            }
        });

        alert.setNegativeButton(context.getResources().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                if (listener != null) {
                    listener.purchaseCodeCanceled();
                }
            }
        });

        // A button click dismisses rather than cancels, so this handler covers back-key and
        // outside-touch cancels. Each way of closing without OK therefore reports
        // purchaseCodeCanceled once.
        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.purchaseCodeCanceled();
                }
            }
        });
        // Returned unshown; the caller calls show().
        return alert.create();
    }

    /**
     * Creating, initializing and returning AlertDialog for Send Ticket Receipt function.
     *
     * @param activity - user activity
     * @param email    - user email
     * @param listener - user callback
     * @return - ready for use AlertDialog
     */
    public static AlertDialog createTicketReceiptDialog(Context activity, String email, final OnUserDialogClickListener listener) {
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.receipt_dialog, null);

        final EditText etEmail = (EditText) view.findViewById(R.id.etReceiptDialogEmail);
        etEmail.setHint(activity.getResources().getString(R.string.emailreceipt_email_field));
        // The field is pre-filled with the given address, so the user only types when a different
        // one is wanted.
        etEmail.setText(email);
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);

        alert.setTitle(activity.getResources().getString(R.string.emailreceipt_title));
        alert.setPositiveButton(activity.getResources().getString(R.string.btn_send), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                UserDialogWrapper userDialogWrapper = new UserDialogWrapper.UserDialogBuilder().userEmail(etEmail.getText().toString().trim()).build();
                dialog.dismiss();
                if (listener != null) {
                    listener.onUserDialogClick(userDialogWrapper);
                }
            }
        });

        // Cancel only closes the dialog; the listener is not told.
        alert.setNegativeButton(activity.getResources().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.setView(view);
        return alert.create();
    }

    /**
     * Dialog for editing the first and last name of a secondary user. The secondary user's
     * phone number is shown in the title.
     *
     * @param activity - user activity
     * @param subUser  - secondary user data
     * @param listener - user callback
     * @return - ready for use AlertDialog
     */
    public static AlertDialog createEditSubUserDialog(Context activity, SubUser subUser, final OnUserDialogClickListener listener) {
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.store_subuser, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(v);
        // The title joins the edit title and the formatted mobile number, so subUser must be
        // non-null here.
        builder.setTitle(activity.getResources().getString(R.string.edit_subuser_title) + ": " + FormatTools.formattedMobileNumber(subUser.getMobile()));
        final EditText etFirstname = (EditText) v.findViewById(R.id.etEditSubuserDialogFirstname);
        final EditText etLastname = (EditText) v.findViewById(R.id.etEditSubuserDialogLastname);

        etFirstname.setHint(activity.getResources().getString(R.string.edit_subuser_firstname));
        etFirstname.setText(subUser.getFirstname());
        etLastname.setHint(activity.getResources().getString(R.string.edit_subuser_lastname));
        etLastname.setText(subUser.getLastname());

        // Registering a positive button is what makes AlertDialog create the Save button. Its real
        // handler is attached to the button after show().
        builder.setPositiveButton(activity.getResources().getString(R.string.btn_save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //listener will be set on Override later on.
            }
        });

        builder.setNeutralButton(activity.getResources().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        /**
         * Override to avoid immediately dismissal of dialog when "Save" is clicked.
         */
        final AlertDialog dialog = builder.create();
        // getButton returns the button only once the dialog has been shown, so show() must come
        // first. As a result the caller receives a dialog that is already visible.
        dialog.show();
        Button saveButton = (dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A handler set on the button replaces AlertDialog's own, which would otherwise
                // dismiss automatically, so it dismisses here. The names go to the listener as
                // typed, without trimming.
                dialog.dismiss();
                if (listener != null) {
                    UserDialogWrapper userDialogWrapper = new UserDialogWrapper.UserDialogBuilder()
                            .userFirstName(etFirstname.getText().toString())
                            .userLastName(etLastname.getText().toString())
                            .build();
                    listener.onUserDialogClick(userDialogWrapper);
                }
            }
        });
        return dialog;
    }

    /**
     * Create Add Secondary User Dialog
     *
     * @param countryCodeValue - user country code value
     * @param activity         - user activity
     * @param listener         - user callback for dialog first
     * @param confirmListener            - user callback for the confirmation dialog
     * @return - ready for use AlertDialog
     */
    public static AlertDialog createAddSubUserDialog(String countryCodeValue, MobillettActivity activity,
                                                     final SubUserDialogListener listener, final OnUserDialogClickListener confirmListener) {
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.add_subuser, null);
        final AlertDialog.Builder buildOne = new AlertDialog.Builder(activity);
        buildOne.setView(view);
        buildOne.setTitle(activity.getResources().getString(R.string.add_subuser_title));
        final EditText etFirstname = (EditText) view.findViewById(R.id.etAddSubuserDialogFirstname);
        final EditText etLastname = (EditText) view.findViewById(R.id.etAddSubuserDialogLastname);
        final EditText etMobile = (EditText) view.findViewById(R.id.etAddSubuserDialogMobile);
        final TextInputLayout etMobileParent = (TextInputLayout) view.findViewById(R.id.etAddSubuserDialogMobileParent);
        // Errors for the mobile number are set on its TextInputLayout parent, which is where the
        // format check below puts them.
        ErrorClearingEditTextWatcher.bind(etMobile, etMobileParent);
        final TextView countryCode = (TextView) view.findViewById(R.id.country_code);
        final TextView countryCodeName = (TextView) view.findViewById(R.id.country_code_name);
        ViewGroup countryCodeLayout = (ViewGroup) view.findViewById(R.id.country_code_layout);
        // countryCodeValue must be a plain integer string such as "47", otherwise parseInt throws
        // NumberFormatException. The label then reads "+47", and that label text is what is later
        // read back as mobileCC.
        countryCode.setText("+" + countryCodeValue);
        countryCodeName.setText(((MobillettApplication) activity.getApplicationContext()).findCountryNameByPhoneCode(Integer.parseInt(countryCodeValue)));

        // The handler is replaced on the button after show(), so this dismiss does not run once
        // the replacement is in place.
        buildOne.setPositiveButton(activity.getResources().getString(R.string.btn_next), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //listener will be set on Override later on.
                dialog.dismiss();
            }
        });

        buildOne.setNeutralButton(activity.getResources().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog dialog = buildOne.create();
        dialog.show();
        // Tapping the country-code area closes this dialog and asks the listener for a new code.
        // Text typed so far is not kept by this method.
        countryCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.subUserAddCountryCode();
                }
            }
        });
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four values are trimmed. mobileCC comes from the label, so it keeps the
                // leading '+', for example "+47".
                final String mobile = etMobile.getText().toString().trim();
                final String mobileCC = countryCode.getText().toString().trim();
                final String firstname = etFirstname.getText().toString().trim();
                final String lastname = etLastname.getText().toString().trim();
                // The number is checked together with its country code. A null listener is allowed
                // in every branch.
                State phoneNumberFormatState = PhoneNumberFormatValidation.getPhoneNumberFormatState(mobile, mobileCC);
                // For any state other than OK, the dialog stays open and the message resource for
                // that state appears under the mobile field.
                if (phoneNumberFormatState != State.OK) {
                    etMobileParent.setError(activity.getString(phoneNumberFormatState.getStringResId()));
                } else {
                    // Valid input closes this dialog and opens a confirmation. Nothing reaches
                    // confirmListener until the user presses send there.
                    dialog.dismiss();
                    // The confirmation text is formatted with the local number only, without the
                    // country code.
                    String msg = String.format(activity.getResources().getString(R.string.msg_add_subuser_added), mobile);

                    new CustomDialog(activity, activity.getResources().getString(R.string.add_subuser_title), msg,
                            activity.getResources().getString(R.string.btn_send_request),
                            activity.getResources().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (confirmListener != null) {
                                // The wrapper uses the trimmed values captured when Next was
                                // pressed, including the '+'-prefixed mobileCC.
                                UserDialogWrapper userDialogWrapper = new UserDialogWrapper.UserDialogBuilder()
                                        .userFirstName(firstname)
                                        .userLastName(lastname)
                                        .userMobile(mobile)
                                        .userMobileCC(mobileCC)
                                        .build();
                                confirmListener.onUserDialogClick(userDialogWrapper);
                            }
                        }
                    }, null);
                }
            }
        });
        return dialog;
    }

    /**
     * Create Amount Dialog for Refill Function
     *
     * @param activity - user activity
     * @param listener - user listener
     * @return - ready for use AlertDialog
     */
    public static AlertDialog createAmountDialog(final Activity activity, final AmountEnteredListener listener) {
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.amount_dialog, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        builder.setTitle(activity.getResources().getString(R.string.user_refill_custom_title));
        // The context's application must be a MobillettApplication; it supplies both the Config
        // limits and the user's current funds.
        final MobillettApplication mobillettApplication = (MobillettApplication) activity.getApplicationContext();
        Config config = mobillettApplication.getConfig();
        final int MIN_REFILL_AMOUNT = config.getRefillMinAmount();
        final int MAX_REFILL_AMOUNT = config.getRefillMaxAmount();
        final int MAX_FUNDS = config.getMaxFunds();
        // This is the room left under the funds ceiling, capped at the per-refill maximum. With
        // MAX_FUNDS 5000, funds 4200 and MAX_REFILL_AMOUNT 1000, floor(800) = 800 and min(800,
        // 1000) = 800. Floor drops any fractional part of the room.
        final int MAX_REFILL = Math.min((int) Math.floor((double) MAX_FUNDS - mobillettApplication.getUser_2().getFunds()), MAX_REFILL_AMOUNT);
        final String country = Locale.getDefault().getCountry();
        final AlertDialog dialog;
        // If no whole amount lies between the minimum and MAX_REFILL, for example funds 4950
        // leaving 50 against a minimum of 100, no entry field is offered. The invalid-amount
        // dialog is shown instead.
        if (MAX_REFILL >= MIN_REFILL_AMOUNT) {
            final EditText etAmount = (EditText) view.findViewById(R.id.etAmountDialogAmount);
            // The hint shows the accepted range, MIN_REFILL_AMOUNT to MAX_REFILL, each formatted
            // for the default locale's country.
            etAmount.setHint(activity.getResources().getString(R.string.user_refill_amount_title) + " (kr" + FormatTools.monetary(MIN_REFILL_AMOUNT, Locale.getDefault().getCountry()) + " - kr" + FormatTools.monetary(MAX_REFILL, Locale.getDefault().getCountry()) + ")");

            // Both listeners are empty. Next gets its real handler after show(), and Cancel still
            // closes the dialog through AlertDialog's default button handling.
            builder.setPositiveButton(activity.getResources().getString(R.string.btn_next), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            builder.setNeutralButton(activity.getResources().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            dialog = builder.create();
            dialog.show();
            final AlertDialog amountDialog = dialog;
            // Replacing the button's handler keeps the dialog open unless an in-range amount is
            // entered.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String amountStr = etAmount.getText().toString();
                    try {
                        // parseFloat accepts decimals such as "150.5". Empty or non-numeric text
                        // throws, is reported through invalidAmountEntered, and leaves this dialog
                        // open.
                        float amount = Float.parseFloat(amountStr);
                        // Both bounds are inclusive. With a minimum of 100 and MAX_REFILL 800,
                        // both 100 and 800 pass. 801 opens the invalid-amount dialog on top of
                        // this one, which stays open for another try.
                        if (amount >= MIN_REFILL_AMOUNT && amount <= MAX_REFILL) {
                            amountDialog.dismiss();
                            if (listener != null) {
                                listener.validAmountEntered(amount);
                            }
                        } else createInvalidRefillAmountDialog(activity, FormatTools.monetary(MAX_FUNDS, country),
                                FormatTools.monetary(MIN_REFILL_AMOUNT, country), FormatTools.monetary(MAX_REFILL, country)).show();
                    } catch (NumberFormatException e) {
                        if (listener != null) {
                            listener.invalidAmountEntered(amountStr);
                        }
                    }
                }
            });
        } else {
            // In this branch the dialog lists the configured per-refill maximum as the upper end
            // of the range. It is shown at once, so the caller gets a visible dialog from both
            // branches.
            dialog = createInvalidRefillAmountDialog(activity, FormatTools.monetary(MAX_FUNDS, country),
                    FormatTools.monetary(MIN_REFILL_AMOUNT, country), FormatTools.monetary(MAX_REFILL_AMOUNT, country));
            dialog.show();
        }
        return dialog;
    }

    /**
     * This creates an AlertDialog with a list of stored credit cards. Each entry shows the card
     * nickname, or the card mask if the card has no nickname.
     *
     * @param activity      - user activity
     * @param creditCardList - user credit cards list
     * @param listener      - user listener
     * @return - ready for use AlertDialog
     */
    public static AlertDialog createSelectCreditcardAlertDialog(Context activity, List<CreditCard> creditCardList, final DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(activity.getResources().getString(R.string.cardselect_title));
        // Labels are built in list order, so the index the listener receives as 'which' is the
        // card's position in creditCardList.
        final String[] cardList = new String[creditCardList.size()];
        for (int i = 0; i < creditCardList.size(); i++) {
            CreditCard cc = creditCardList.get(i);
            String text;
            // A nickname that is null, empty or only whitespace falls back to the mask. A usable
            // nickname is shown untrimmed.
            if (cc.getNickname() != null && !cc.getNickname().trim().equals("")) {
                text = cc.getNickname();
            } else {
                text = cc.getMask();
            }
            cardList[i] = text;
        }

        // Tapping an item calls the listener and closes the dialog. An empty list gives a dialog
        // with only the title.
        builder.setItems(cardList, listener);
        return builder.create();
    }

    /**
     * Edit Creditcard Dialog
     * <p/>
     * isNew: If true the user can specify a name, if there is already one it is shown, and the
     * expiry. There is no delete-button here.
     * If false the user can rename the card, but there is a delete-button present too.
     * <p/>
     * a description is given and the old values (e.g.card mask, nickname) are displayed.
     *
     * @param activity - user activity
     * @param isNew         - if true the user can specify a name, if there is already one it is shown, and the expiry
     * @param listener      - user listener
     * @return - ready for use AlertDialog
     */
    public static AlertDialog createEditCreditcardAlertDialog(final Context activity,
                                                              final CreditCard creditCardOriginal,
                                                              final boolean isNew, final CreditCardDialogListener listener) {
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.edit_creditcard_dialog, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);

        builder.setTitle(activity.getResources().getString(R.string.card_title_edit));
        // These empty listeners only make the builder create the buttons. Save and Delete get
        // their real handlers after show(), while Cancel keeps the default dismiss.
        builder.setPositiveButton(activity.getResources().getString(R.string.btn_save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // Delete exists only for cards that are already stored. The BUTTON_NEGATIVE lookup below
        // is guarded by the same condition.
        if (!isNew) {
            builder.setNegativeButton(activity.getResources().getString(R.string.btn_delete), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }

        builder.setNeutralButton(activity.getResources().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        final AlertDialog alertDialog = builder.create();

        // A fresh card object carries the result, so creditCardOriginal itself is not modified.
        // Save and Delete fill this one shared instance.
        final CreditCard creditCard = new CreditCard();

        final TextView tvMask = (TextView) view.findViewById(R.id.tvCreditcardDialogMask);
        final TextView tvExpiry = (TextView) view.findViewById(R.id.tvCreditcardDialogExpiry);
        final EditText etNickname = (EditText) view.findViewById(R.id.etCreditcardDialogNickname);

        etNickname.setHint(activity.getResources().getString(R.string.card_nick_field));
        etNickname.setText(creditCardOriginal.getNickname());
        tvMask.setText(activity.getResources().getString(R.string.card_mask_field) + ": " + creditCardOriginal.getMask());
        // Mask and expiry are shown as read-only text; only the nickname can be changed.
        tvExpiry.setText(activity.getResources().getString(R.string.card_expiry_field) + ": " + creditCardOriginal.getExpiry());
        TextView tvInfo = (TextView) view.findViewById(R.id.tvCreditcardDialogInfo);
        // The explanatory text appears only for new cards; for existing ones it is removed from
        // the layout with GONE.
        if (isNew) {
            tvInfo.setText(activity.getResources().getString(R.string.creditcard_nickname_new));
        } else {
            tvInfo.setVisibility(View.GONE);
        }

        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The stored card gets the id and mask from the original plus the typed, untrimmed
                // nickname. Expiry is not copied onto it.
                if (creditCardOriginal != null) {
                    creditCard.setCardId(creditCardOriginal.getCardId());
                    creditCard.setMask(creditCardOriginal.getMask());
                }
                creditCard.setNickname(etNickname.getText().toString());

                if (listener != null) {
                    // The store request goes out before dismiss, so onStoreRequested comes before
                    // the onDialogDismissed call from the dismiss listener.
                    listener.onStoreRequested(creditCard);
                }
                alertDialog.dismiss();
            }
        });

        if (!isNew) {
            // Delete first asks for confirmation in a CustomDialog, while this dialog stays open
            // behind it.
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    new CustomDialog(activity, activity.getResources().getString(R.string.msg_cc_remove_title),
                            activity.getResources().getString(R.string.msg_cc_remove),
                            activity.getResources().getString(R.string.btn_delete),
                            activity.getResources().getString(R.string.btn_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the card id is set before the delete request. After the
                                    // confirmation, this edit dialog is closed as well.
                                    if (creditCardOriginal != null) {
                                        creditCard.setCardId(creditCardOriginal.getCardId());
                                    }
                                    if (listener != null) {
                                        listener.onDeleteRequested(creditCard);
                                    }
                                    alertDialog.dismiss();
                                }
                            }, null);
                }
            });
        }
        // Every way of closing ends here: Save, confirmed Delete, Cancel and back.
        // onDialogDismissed therefore follows any store or delete callback.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.onDialogDismissed();
                }

            }
        });
        return alertDialog;
    }

    /**
     * Edit Name Dialog
     *
     * @param activity - user activity
     * @param listener - user listener
     * @return - ready for use AlertDialog
     */
    public static AlertDialog createEditNameDialog(Context activity, final OnUserDialogClickListener listener) {
        // The current user is read from the application object, so the context must belong to a
        // MobillettApplication.
        final MobillettApplication mobillettApplication = (MobillettApplication) activity.getApplicationContext();
        final User user = mobillettApplication.getUser_2();

        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.edit_userdata_name_dialog, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);

        builder.setTitle(activity.getResources().getString(R.string.userdata_title_edit));

        final EditText etFirstname = (EditText) view.findViewById(R.id.etUserDataDialogFirstname);
        final EditText etLastname = (EditText) view.findViewById(R.id.etUserDataDialogLastname);

        etFirstname.setHint(activity.getResources().getString(R.string.userdata_firstname_field));
        // Both fields start with the user's current names, so saving without edits sends them back
        // unchanged.
        etFirstname.setText(user.getFirstname());
        etLastname.setHint(activity.getResources().getString(R.string.userdata_lastname_field));
        etLastname.setText(user.getLastname());

        builder.setPositiveButton(activity.getResources().getString(R.string.btn_save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The typed names, untrimmed, are paired with the user's existing email, so the
                // receiver gets names and email together.
                UserDialogWrapper userDialogWrapper = new UserDialogWrapper.UserDialogBuilder()
                        .userFirstName(etFirstname.getText().toString())
                        .userLastName(etLastname.getText().toString())
                        .userEmail(user.getEmail())
                        .build();
                if (listener != null) {
                    listener.onUserDialogClick(userDialogWrapper);
                }
                dialog.dismiss();
            }
        });

        // The empty Cancel listener still closes the dialog through AlertDialog's default button
        // handling; the listener is not called.
        builder.setNeutralButton(activity.getResources().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // Returned unshown; the caller calls show().
        return builder.create();
    }

    /**
     * Edit Email Dialog
     *
     * @param activity - user activity
     * @param listener - user listener
     * @return - ready for use AlertDialog
     */
    public static AlertDialog createEditEmailDialog(Context activity, final OnUserDialogClickListener listener) {
        final MobillettApplication mobillettApplication = (MobillettApplication) activity.getApplicationContext();
        final User user = mobillettApplication.getUser_2();

        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.edit_userdata_email_dialog, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);

        builder.setTitle(activity.getResources().getString(R.string.userdata_title_edit_email));

        final EditText etEmail = (EditText) view.findViewById(R.id.etUserDataDialogEmail);

        etEmail.setHint(activity.getResources().getString(R.string.userdata_email_field));
        // The field starts with the current email.
        etEmail.setText(user.getEmail());

        builder.setNeutralButton(activity.getResources().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(activity.getResources().getString(R.string.btn_save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The typed email, untrimmed, is paired with the user's current names, just as
                // createEditNameDialog pairs names with the existing email.
                UserDialogWrapper userDialogWrapper = new UserDialogWrapper.UserDialogBuilder()
                        .userFirstName(user.getFirstname())
                        .userLastName(user.getLastname())
                        .userEmail(etEmail.getText().toString())
                        .build();
                if (listener != null) {
                    listener.onUserDialogClick(userDialogWrapper);
                }
                dialog.dismiss();
            }
        });

        // Returned unshown; the caller calls show().
        return builder.create();
    }

    /**
     * Change Password Dialog. The password is changed by entering the new one, then repeating
     * the new one.
     *
     * @param activity - user activity
     * @param listener - user listener
     * @return - ready for use AlertDialog
     */
    public static AlertDialog createPasswordChangeDialog(final Context activity, final OnUserDialogClickListener listener) {
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.edit_password_dialog, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        builder.setTitle(activity.getResources().getString(R.string.password_title));

        final EditText etNew = (EditText) view.findViewById(R.id.tvPasswordDialogNew);
        final EditText etRepeat = (EditText) view.findViewById(R.id.tvPasswordDialogRepeat);

        etNew.setHint(activity.getResources().getString(R.string.password_field_password));
        etRepeat.setHint(activity.getResources().getString(R.string.password_field_repeat));

        // Empty listeners only create the buttons. Save gets its real handler after show(), and
        // Cancel keeps the default dismiss.
        builder.setPositiveButton(activity.getResources().getString(R.string.btn_save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.setNeutralButton(activity.getResources().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        final AlertDialog dialog = builder.create();
        dialog.show();
        // Replacing the button's handler keeps the dialog open while the input fails either check.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newPass = etNew.getText().toString();
                String repeat = etRepeat.getText().toString();
                String errorText = "";
                // Length is checked first. "abc" repeated as "xyz" reports too short, not
                // mismatched, while "abcdef" against "abcdeg" reports a mismatch.
                if (newPass.length() < 6) {
                    errorText = activity.getResources().getString(R.string.msg_pass_tooshort);
                } else {
                    if (!newPass.equals(repeat)) {
                        errorText = activity.getResources().getString(R.string.msg_pass_unequal);
                    }
                }
                // An empty errorText means both checks passed. Only then is the new password
                // wrapped and the dialog closed.
                if (errorText.equals("")) {
                    UserDialogWrapper userDialogWrapper = new UserDialogWrapper.UserDialogBuilder()
                            .userPassword(newPass)
                            .build();
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onUserDialogClick(userDialogWrapper);
                    }
                } else {
                    // On error a short toast is shown, and the dialog stays open with the fields
                    // as typed.
                    Toast.makeText(activity, errorText, Toast.LENGTH_SHORT).show();
                }
            }
        });
        return dialog;
    }

    /**
     * This dialog informs the user that the entered refill amount is not valid. The max funds
     * the user is allowed to have is displayed in the help text, and there is also a button
     * "Close" to cancel the dialog.
     *
     * @param activity            - user activity
     * @param maxFunds            - maximum funds value
     * @param minRefillTransValue - minimal value of refill transaction
     * @param maxRefillTransValue - maximum value of refill transaction
     * @return - ready for use AlertDialog
     */
    public static AlertDialog createInvalidRefillAmountDialog(Activity activity, String maxFunds, String minRefillTransValue, String maxRefillTransValue) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle(activity.getResources().getString(R.string.invalid_refill_amount));
        String msg;
        // The message always states the funds ceiling as the prefix text + " kr" + maxFunds + ".
        // ".
        msg = activity.getResources().getString(R.string.funds_can_be_max) + " kr" + maxFunds + ". ";
        // The range is appended only when both bounds are non-null; passing null for either leaves
        // just the ceiling sentence.
        if (minRefillTransValue != null && maxRefillTransValue != null) {
            // In the range text only the minimum carries the "kr" prefix.
            msg += "(" + activity.getResources().getString(R.string.user_refill_funds_minimum) + " kr" + minRefillTransValue + " - "
                    + maxRefillTransValue + ").";
        }
        alertDialogBuilder.setMessage(msg);
        // The single Close button only dismisses; there is no callback.
        alertDialogBuilder.setNeutralButton(activity.getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Returned unshown; createAmountDialog shows it itself.
        return alertDialogBuilder.create();
    }
}
