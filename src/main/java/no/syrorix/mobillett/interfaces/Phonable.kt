package no.syrorix.mobillett.interfaces

/**
 * Something with a phone number, such as a sub user or a parent user: Contact looks it up in the
 * device contacts.
 */
interface Phonable {
    val name: String
    val phoneNumber: String
    val fullPhoneNumber: String
}
