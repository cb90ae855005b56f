/*
 * Keeps one process-wide holder of SoundData, loaded lazily from a Context, and exposes its URLs,
 * key, name and paths. getOrCreate and current are synchronized on the companion. decryptSound
 * reads a stored URL through the holder and decrypts it.
 */
package unnamed

import android.content.Context
import com.dordario.eew.data.SoundData
import com.dordario.eew.util.encryption.Crypto

class SoundDataHolder {

    private lateinit var soundData: SoundData

    val soundUrl: String
        get() = soundData.url

    fun getSoundUrlAt(index: Int): String {
        return soundData.getUrlAt(index)
    }

    val soundKey: String
        get() = soundData.key

    fun getSoundName(): String = soundData.name

    fun getSoundPath(index: Int): String {
        return soundData.getPath(index)
    }

    companion object {

        private var instance: SoundDataHolder? = null

        @JvmStatic
        val current: SoundDataHolder?
            @Synchronized get() = instance

        @Synchronized
        fun getOrCreate(context: Context): SoundDataHolder {
            // A failed load leaves instance null, so each later call tries loading again.
            return instance ?: createInstance(context)
        }

        private fun createInstance(context: Context): SoundDataHolder {
            var soundDataHolder: SoundDataHolder? = null
            try {
                val holder = SoundDataHolder()
                holder.soundData = SoundData.load(context)
                instance = holder
                soundDataHolder = holder
            } catch (ex: Exception) {
                ex.reportThrowable(true, false)
            }

            // After a failed load, this holder's soundData is never set, so reading any of its
            // properties throws UninitializedPropertyAccessException.
            return soundDataHolder ?: SoundDataHolder()
        }

        /**
         * The stored value starts with a 16 character key; the rest is decrypted three times with it.
         */
        @Throws(Exception::class)
        fun decryptSound(context: Context, value: Int): String {
            val encrypted = getOrCreate(context).getSoundUrlAt(value)
            // A value shorter than 16 characters makes substring throw.
            val key = encrypted.substring(0, 16)
            val data = encrypted.substring(16)
            // The innermost call runs first, and each result feeds the next call with the same
            // key.
            return Crypto.decryptAES(
                key,
                Crypto.decryptAES(key, Crypto.decryptAES(key, data, Crypto.aevas), Crypto.aevas),
                Crypto.aevas
            )
        }
    }
}
