package exception

/** A failure whose message is meant for the user as it is. */
interface AppException
