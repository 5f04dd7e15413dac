package app.rentezo.alias.domain.models

import android.os.Parcel
import android.os.Parcelable

data class GeneratedName(
    var nameGen: String,
    var isBlocked: Boolean,
    var isAddedToFav: Boolean
): Parcelable {
    companion object {
        @JvmField
        //static Parcelable.Creator CREATOR field
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<GeneratedName> {
        // this will recreate the `data class` from a parcel
        override fun createFromParcel(parcel: Parcel): GeneratedName {
            // Fields are read in the order writeToParcel writes them; a nonzero int means true.
            return GeneratedName(parcel.readString()!!, parcel.readInt() != 0, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<GeneratedName?> {
            return arrayOfNulls(size)
        }
    }

    //Return a bitmask indicating the set of special object types marshalled...
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order must stay in step with createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(nameGen)
        writeInt(if (isBlocked) 1 else 0)
        writeInt(if (isAddedToFav) 1 else 0)
    }
}
