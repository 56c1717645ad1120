package app.scanner.glue

import android.content.Intent
import androidx.lifecycle.viewModelScope
import androidx.media3.datasource.cache.CacheWriter
import androidx.media3.exoplayer.offline.ProgressiveDownloader
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.appsflyer.internal.AFb1hSDK
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.launch
import police.scanner.radio.broadcastify.citizen.ui.browse.PopularFragment
import police.scanner.radio.broadcastify.citizen.ui.browse.PopularViewModel

/**
 * Serves several callback interfaces from one object. Each override casts target to the type it
 * needs, so a call with the wrong target throws ClassCastException.
 */
class CallbackDelegate(
	private val target: Any
) : CacheWriter.ProgressListener,
	OnCompleteListener<Any?>,
	OnSuccessListener<Any?>,
	s7.h_2.e_2,
	SwipeRefreshLayout.OnRefreshListener {
	
	override fun onComplete(result: Task<Any?>) {
		com.google.firebase.messaging.I_2.b(target as Intent)
	}
	
	override fun onProgress(
		length: Long,
		bytesCached: Long,
		newBytesCached: Long
	) {
		ProgressiveDownloader.a(target as ProgressiveDownloader, length, bytesCached, newBytesCached)
	}
	
	override fun onRefresh() {
		val vm = (target as PopularFragment).viewModelLiveData.value as PopularViewModel
		
		// A pull is ignored while loading is true. Setting loading before launching the fetch
		// stops repeated pulls from starting parallel fetches.
		if (vm.loading.value == true) return
		
		vm.loading.value = true
		vm.viewModelScope.launch {
			vm.repository.fetchSchedule()
		}
	}
	
	override fun onSuccess(result: Any?) {
		AFb1hSDK.a(target as AFb1hSDK, result as AppSetIdInfo)
	}
}
