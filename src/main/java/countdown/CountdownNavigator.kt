package countdown

/**
 * The countdown link last opened from a collection page, with that collection's id and title:
 * the holder opens the link itself, and this keeps where it was opened from.
 */
object CountdownNavigator {
    var collectionId: String = ""
        private set
    var collectionTitle: String = ""
        private set
    var link: String = ""
        private set

    fun navigate(collectionId: String, collectionTitle: String, link: String) {
        this.collectionId = collectionId
        this.collectionTitle = collectionTitle
        this.link = link
    }
}
