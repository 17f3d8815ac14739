package analytics

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.academia.models.UserProfileModel
import com.selritec.dataSources.DataError

/**
 * One profile's feed in FollowViewModel: liveData follows the profile flow until its first result,
 * which lands in profile, or in errorData, after which onError runs; liveData gives profile's values
 * (the paper page's related tab shows the author from it).
 */
class ProfileFeed(val onError: (Any?) -> Any?) {
    val liveData = MediatorLiveData<Any?>()
    val profile = MutableLiveData<UserProfileModel?>()
    val errorData = MutableLiveData<DataError>()

    init {
        liveData.addSource(profile) { it?.let { liveData.value = it } }
    }

    /**
     * The profile as the follow lists observe it: [profile]'s values. Observing it observes
     * [liveData] too, which starts the profile flow that fills [profile].
     */
    val followState: LiveData<UserProfileModel?> = MediatorLiveData<UserProfileModel?>().apply {
        addSource(liveData) {}
        addSource(profile) { value = it }
    }
}
