/*
 * Open base class with an empty constructor and one that ignores its int.
 */
package app.ranges

open class Defaults {
    constructor()

    constructor(value: Int)
}
