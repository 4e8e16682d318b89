// Stand-in: the shrunk build's name for a MutableLiveData, which no package serves under this name.
package androidx.lifecycle

class y_2<T> : MutableLiveData<T>() {
    // Posts the value to the main thread.
    fun f(value: T) = postValue(value)
}
