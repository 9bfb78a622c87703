/*
 * Read-only holder of user details: first and last name, email, password, mobile number and its
 * country code. It can be created only through the nested UserDialogBuilder. Each builder setter
 * stores one value and returns the builder for chaining, and build copies every field into a new
 * wrapper through the private constructor. The wrapper has getters but no setters, so its values
 * stay fixed once built.
 */
package no.syrorix.mobillett.model.wrapper;

public class UserDialogWrapper {

    private String userFirstName;
    private String userLastName;
    private String userEmail;
    private String userPassword;
    private String userMobile;
    private String userMobileCC;

    /**
     * Private so that build is the only way in. Later setter calls on the same builder do not
     * reach a wrapper that is already built, because the string references are copied here.
     */
    private UserDialogWrapper(UserDialogBuilder builder) {
        this.userFirstName = builder.userFirstName;
        this.userLastName = builder.userLastName;
        this.userEmail = builder.userEmail;
        this.userPassword = builder.userPassword;
        this.userMobile = builder.userMobile;
        this.userMobileCC = builder.userMobileCC;

    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getUserMobileCC() {
        return userMobileCC;
    }

    /**
     * Any field left unset stays null in the built wrapper. Calling a setter twice keeps the last
     * value, and one builder can be reused for several wrappers.
     */
    public static class UserDialogBuilder {
        private String userFirstName;
        private String userLastName;
        private String userEmail;
        private String userPassword;
        private String userMobile;
        private String userMobileCC;


        public UserDialogBuilder userFirstName(String firstName) {
            this.userFirstName = firstName;
            return this;
        }

        public UserDialogBuilder userLastName(String lastName) {
            this.userLastName = lastName;
            return this;
        }


        public UserDialogBuilder userEmail(String email) {
            this.userEmail = email;
            return this;
        }

        public UserDialogBuilder userPassword(String password) {
            this.userPassword = password;
            return this;
        }

        public UserDialogBuilder userMobile(String mobile) {
            this.userMobile = mobile;
            return this;
        }

        public UserDialogBuilder userMobileCC(String mobileCC) {
            this.userMobileCC = mobileCC;
            return this;
        }

        /**
         * Each call makes a new wrapper from the builder's current values.
         */
        public UserDialogWrapper build() {
            return new UserDialogWrapper(this);
        }
    }

}
