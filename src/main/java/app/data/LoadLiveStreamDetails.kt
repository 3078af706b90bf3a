/*
 * Emits a loading state, then fetches the live stream's detail and, if that succeeds, loads its
 * video data from the detail's tokenizer URL and emits both combined as one Video; otherwise it
 * emits an error.
 */
package app.data

import androidx.lifecycle.LiveDataScope
import app.util.Resource
import app.util.Resource.Status.ERROR
import app.util.Resource.Status.LOADING
import app.util.Resource.Status.SUCCESS
import pl.zalsavan.info.data.pojo.video.Video
import retrofit2.HttpException

internal suspend fun LiveDataScope<Resource<Video>>.loadLiveStreamDetails(repository: VideoRepository) {
    emit(Resource<Video>(LOADING, null))
    try {
        val videoDetailResponse = repository.apiService.getLiveVideoDetail()
        val videoDetail = videoDetailResponse.data
        // Needs both the success flag and a non-null body; if either fails, the default message is
        // emitted with the response's error code, which may be null.
        if (videoDetailResponse.isSuccessfull() && videoDetail != null) {
            val videoData = repository.tokenizerApiService.getVideoData(videoDetail.videoAccessData.tokenizerUrl)
            emit(Resource<Video>(SUCCESS, Video(videoDetail, videoData)))
        } else
            emit(Resource<Video>(ERROR, repository.errorHandler.defaultMessage(), null, videoDetailResponse.error?.code))
    } catch (exception: Exception) {
        // Only an HttpException supplies its own status code; any other exception is reported as
        // 500.
        val code = if (exception is HttpException) exception.code() else 500
        emit(Resource<Video>(ERROR, repository.errorHandler.messageFor(exception), null, code))
    }
}
