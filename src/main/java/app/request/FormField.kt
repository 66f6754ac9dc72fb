package app.request

/**
 * One field of the edit-profile form, under the name the server expects.
 */
data class FormField(val name: String, val value: String)
