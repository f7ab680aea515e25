// Stand-in for io.palaima.debugdrawer.timber.TimberModule (library not served).
package io.palaima.debugdrawer.timber

class TimberModule
