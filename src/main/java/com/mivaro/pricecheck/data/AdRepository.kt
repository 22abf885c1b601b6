/*
 * Keeps the local ad table and downloaded ad files in step with a remote ad list. A sync reads the
 * base URL and category from stored settings and fetches the remote ads. It then deletes local
 * rows and files that are missing from that list. Next it downloads, in parallel, every ad whose
 * file is new or changed, and saves each row once its file is on disk. Progress reaches the caller
 * as percentages from 0 to 100, and 100 is also reported when the sync fails, while reads for
 * display come straight from the DAO as a Flow.
 */
package com.mivaro.pricecheck.data

import android.content.Context
import com.mivaro.pricecheck.data.local.AdDao
import com.mivaro.pricecheck.data.local.DataStoreRepository
import com.mivaro.pricecheck.data.model.Ad
import com.mivaro.pricecheck.data.remote.AdApiService
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

class AdRepository @Inject constructor(
    private val adDao: AdDao,
    @ApplicationContext private val context: Context,
    private val dataStoreRepository: DataStoreRepository,
    private val gson: Gson
) {

    fun getActiveAds(): Flow<List<Ad>> {
        return adDao.getActiveAds()
    }

    /**
     * Runs on the IO dispatcher; any exception before the downloads finish is logged and ends the
     * sync early, with onProgress(100) still called so a caller's progress display completes.
     */
    suspend fun syncAds(onProgress: (Int) -> Unit) {
        withContext(Dispatchers.IO) {
            Timber.d("Starting ad sync...")
            try {
                onProgress(0)
                val apiUrl = dataStoreRepository.apiUrlFlow.first()
                // The Retrofit client is rebuilt on each sync from the stored URL, so a changed
                // URL takes effect on the next call.
                val retrofit = Retrofit.Builder()
                    .baseUrl(apiUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build()
                val apiService = retrofit.create(AdApiService::class.java)
                val majorCategory = dataStoreRepository.categoryFlow.first()
                val remoteAds = apiService.getAds(majorCategory)

                val localAds = adDao.getAllAds()
                val remoteAdIds = remoteAds.map { it.id }
                val localAdIds = localAds.map { it.id }

                // Delete ads that are no longer in the remote list
                val adsToDelete = localAds.filter { it.id !in remoteAdIds }
                if (adsToDelete.isNotEmpty()) {
                    adDao.deleteAds(adsToDelete.map { it.id })
                    adsToDelete.forEach { localAd ->
                        localAd.localPath?.let { path ->
                            val file = File(path)
                            if (file.exists()) {
                                file.delete()
                                Timber.d("Deleted local file: %s", path)
                            }
                        }
                    }
                }

                // Identify ads that are new or have changed and need downloading
                val adsToDownload = remoteAds.filter { remoteAd ->
                    val localAd = adDao.getAdById(remoteAd.id)
                    // An ad is fetched again when it has no local row, when its file URL differs,
                    // or when no local path was ever recorded for it.
                    localAd == null || remoteAd.file != localAd.file || localAd.localPath == null
                }

                val totalToDownload = adsToDownload.size
                var downloadedCount = 0

                if (totalToDownload > 0) {
                    // Concurrently download all required files
                    val downloadJobs = adsToDownload.map { ad ->
                        async {
                            val localFile = downloadFile(ad.file)
                            // Only ads whose file arrived are written, so a failed download leaves
                            // no new row or path and is picked up again on the next sync.
                            if (localFile != null) {
                                ad.localPath = localFile.absolutePath
                                adDao.insertAds(listOf(ad))
                            }
                            // Jobs run in parallel on IO threads, so the counter and report are
                            // locked together; with 3 downloads, progress goes 33, 66, then 100.
                            synchronized(this@withContext) { // Ensure thread-safe increment
                                downloadedCount++
                                onProgress((downloadedCount * 100) / totalToDownload)
                            }
                        }
                    }
                    downloadJobs.awaitAll()
                }

                Timber.d("Ad sync finished.")
                onProgress(100)
            } catch (e: Exception) {
                Timber.e(e, "Error syncing ads")
                onProgress(100)
            }
        }
    }

    private fun downloadFile(fileUrl: String): File? {
        return try {
            val url = URL(fileUrl)
            // The name is the text after the last slash, so a URL ending in /promo.mp4 is saved as
            // promo.mp4 inside filesDir.
            val fileName = fileUrl.substring(fileUrl.lastIndexOf('/') + 1)
            val localFile = File(context.filesDir, fileName)

            url.openStream().use { input ->
                FileOutputStream(localFile).use { output ->
                    input.copyTo(output)
                }
            }
            Timber.d("File downloaded successfully: %s", localFile.absolutePath)
            localFile
        } catch (e: Exception) {
            Timber.e(e, "Error downloading file: %s", fileUrl)
            null
        }
    }
}
