/*
 * Four tool kinds: Junk, Boost, Battery and CPU.
 */
package app.clean

enum class ToolType {
    Junk,
    Boost,
    Battery,
    CPU,
}
