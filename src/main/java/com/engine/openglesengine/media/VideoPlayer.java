/*
 * Plays a video file as a scene node in one of two modes chosen at construction. Without the
 * codec, a MediaPlayer decodes into a Surface backed by a SurfaceTexture on an external texture,
 * and each new frame is latched and drawn in onDraw. With the codec, a MediaExtractor feeds a
 * MediaCodec. Decoded buffers are split into Y, U and V planes and drawn through three textures,
 * paced by comparing presentation times with the wall clock since decoding began. setSource only
 * records the file; playback starts on a later update once the file is cached. release tears down
 * whichever mode was used.
 */
package com.engine.openglesengine.media;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.view.Surface;

import com.engine.openglesengine.core.Engine;
import com.engine.openglesengine.core.ResultCallback;
import com.engine.openglesengine.render.AssetCache;
import com.engine.openglesengine.render.GlRenderer;
import com.engine.openglesengine.scene.SceneNode;

import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.json.JSONObject;

public class VideoPlayer extends SceneNode {
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    /**
     * trackIndex stays -1 until a video track is found in codec mode.
     */
    private int textureId,trackIndex = -1;
    private float[] vertexCoords,texCoords = {0,0,1,0,0,1,1,1};
    private MediaPlayer mediaPlayer;
    /**
     * update and onDraw do nothing unless started, playing and frameReady are all true. finished
     * is true before setSource and again after the end, an error or release.
     */
    private boolean sourceReady = false,started = false,finished = true,frameReady = false,playing = false,looping = false,useCodec;
    private String path;

    private MediaExtractor extractor;
    private MediaCodec codec;
    private MediaCodec.BufferInfo bufferInfo;
    private ByteBuffer[] inputBuffers,outputBuffers;
    /**
     * Wall-clock milliseconds when decoding began or last looped, compared with each frame's
     * presentation time.
     */
    private long  startTime;
    // state: 0 = stream ended, 1 = frame waiting for its presentation time, 2 = ready to decode
    private int outputIndex,state,videoWidth,videoHeight,stride,sliceHeight,planeTextureIds[];
    /**
     * frameBytes holds one raw output buffer, and the plane arrays are sized from the padded
     * stride and slice height.
     */
    private byte[] frameBytes,yPlane,uPlane,vPlane;


    public VideoPlayer(boolean useCodec){
        // The external texture and SurfaceTexture are created in both modes, but only the
        // MediaPlayer path renders into them.
        textureId = GlRenderer.getInstance().createExternalTexture();
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                // Only MediaPlayer output reaches this listener; codec mode sets frameReady itself
                // in clearScale.
                frameReady = true;
            }
        });
        surface = new Surface(surfaceTexture);

        this.useCodec = useCodec;

        if(!this.useCodec) {
            float[] coords = {-1, 1, 0, 1, -1, 0, 0, 0};
            // Only this mode has a MediaPlayer; in codec mode it stays null, which
            // updateRotateByTime checks.
            clearMove();
            vertexCoords = coords;
        }else{
            float[] coords = {0, 1, 1, 1, 0, 0, 1, 0};
            vertexCoords = coords;
        }
    }

    private void clearMove(){
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setSurface(surface);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // width and height come from SceneNode and are set to the video's pixel size.
                width = mp.getVideoWidth();
                height = mp.getVideoHeight();

                mp.start();

                playing = true;
                started = true;
            }
        });
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                // Resumes playback after the seek to 0 that a looping completion makes.
                mp.start();

                playing = true;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if(looping){
                    mp.seekTo(0);
                }else{
                    // reset returns the player to idle, so it must be set up and prepared again
                    // before it can play.
                    mp.reset();

                    playing = false;
                    frameReady = false;
                    finished = true;
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                System.out.println("video error(what, extra): ("+what+","+extra+")");

                finished = true;

                // Returning false means MediaPlayer also calls the completion listener after an
                // error.
                return false;
            }
        });
    }

    private void updateMove(){
        try {
            // Any failure is only printed; started is already true, so the setup is not retried.
            FileDescriptor descriptor = AssetCache.getInstance().getAudioFileDescriptor(path);
            mediaPlayer.reset();
            mediaPlayer.setLooping(looping);
            mediaPlayer.setDataSource(descriptor);
            // prepare blocks, and then the prepared listener starts playback.
            mediaPlayer.prepare();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Playback starts only on a later update. Because started stays true after the first start, a
     * later setSource does not restart playback.
     */
    public void setSource(String videoPath,boolean looping){
        path = videoPath;
        this.looping = looping;

        finished = false;

        // A cached file is usable at once; otherwise sourceReady is set when the load reports any
        // result.
        sourceReady = AssetCache.getInstance().isCached(videoPath);
        if(!sourceReady){
            Engine.loadResources(new String[]{path}, new ResultCallback() {
                @Override
                public void onResult(JSONObject result) {
                    sourceReady = true;
                }
            }, false);
        }
    }

    @Override
    public void update() throws IOException {
        // Runs before the visibility check, so playback can start while the node is hidden.
        updateMoveByFrames();

        if(!started||!isVisible()||!playing||!frameReady)return;

        super.update();

        // needsRedraw comes from SceneNode and is cleared by updateMoveByTime.
        if(needsRedraw)
        updateMoveByTime();
    }

    @Override
    public void onDraw() {
        if(!started||!isVisible()||!playing||!frameReady)return;

        if(!useCodec) {
            // Latches the newest MediaPlayer frame into the external texture before it is drawn.
            surfaceTexture.updateTexImage();

            GlRenderer.getInstance().drawExternalTexture(textureId, vertexCoords, texCoords, alpha);
        }else{
            // In codec mode, decoding is driven from drawing: each draw feeds at most one input
            // sample and polls at most one output buffer.
            updateScale();

            // frameBytes is null until the first decoded frame has been copied.
            if(frameBytes!=null) {
            GlRenderer.getInstance().drawYuv(planeTextureIds, vertexCoords, texCoords, alpha, yPlane, uPlane, vPlane, videoWidth, videoHeight);
            }
        }
    }

    @Override
    public void release() {
        super.release();

        // Stops and releases the player objects of the mode chosen in the constructor.
        if(!useCodec)
            updateRotateByTime();
        else
            updateRotateByFrames();

        if(surfaceTexture!=null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }

        if(surface!=null){
            surface.release();
            surface = null;
        }

        // textureId is the external texture created in the constructor.
        if(textureId>=0)GlRenderer.getInstance().deleteTexture(textureId);

        if(planeTextureIds!=null){
            for(int id : planeTextureIds)GlRenderer.getInstance().deleteTexture(id);
            planeTextureIds = null;
        }
    }

    private void updateMoveByTime(){
        needsRedraw = false;
    }

    public boolean resetDefaults(){
        return finished;
    }

    private void updateMoveByFrames() throws IOException{
        // Runs once: it waits until the file is ready, then sets started before choosing the mode.
        if(!sourceReady||started)return;

        started = true;

        if(!useCodec)
            updateMove();
        else
            clearScale();
    }

    /**
     * Setup order matters: extractor, then decoder, then plane textures, buffer arrays and the
     * clock. If either step fails, playing stays false, so nothing is drawn.
     */
    private void clearScale() throws IOException{
        if(!updateScaleByTime())return;

        if(!updateScaleByFrames())return;

        planeTextureIds = new int[3];
        planeTextureIds[0] = GlRenderer.getInstance().createTexture();
        planeTextureIds[1] = GlRenderer.getInstance().createTexture();
        planeTextureIds[2] = GlRenderer.getInstance().createTexture();

        playing = true;
        // Codec mode has no frame-available callback, so frameReady is forced true here.
        frameReady = true;

        inputBuffers = codec.getInputBuffers();
        outputBuffers = codec.getOutputBuffers();
        bufferInfo = new MediaCodec.BufferInfo();
        startTime = System.currentTimeMillis();

        // State 2 makes the first updateScale decode immediately.
        state = 2;
        outputIndex = -1;
    }

    private void updateScale(){
        // Once finished or at the end of the stream, no decoding is done.
        if(finished||state==0)return;

        if(state==1) {
            // Hold the current frame until its presentation time has been reached
            if(bufferInfo.presentationTimeUs!=0 && bufferInfo.presentationTimeUs/1000 > (System.currentTimeMillis() - startTime))return;

            // outputIndex is 0 or more only when a decoded buffer is being held.
            if(outputIndex>=0) {
                codec.releaseOutputBuffer(outputIndex, false);
                state = 2;
            }
        }

        clearRotate();

        updateRotate();
    }

    private boolean updateScaleByTime(){
        // Selects the first track whose MIME type starts with "video/". It returns false if the
        // descriptor cannot be set or no video track exists.
        extractor = new MediaExtractor();
        try {
            FileDescriptor descriptor = AssetCache.getInstance().getAudioFileDescriptor(path);
            extractor.setDataSource(descriptor);
        }catch (Exception e){
            return false;
        }

        for(int i=0;i<extractor.getTrackCount();i++) {
            MediaFormat mediaFormat = extractor.getTrackFormat(i);
            String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("video/")) {
                trackIndex = i;
                break;
            }
        }

        if(trackIndex==-1)return false;

        extractor.selectTrack(trackIndex);

        return true;
    }

    private boolean updateScaleByFrames() throws IOException{
        MediaFormat mediaFormat = extractor.getTrackFormat(trackIndex);

        String mime = mediaFormat.getString(MediaFormat.KEY_MIME);

        videoWidth = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
        videoHeight = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);

        // Configured with no surface, so decoded frames arrive in byte buffers that splitYuv can
        // read.
        codec = MediaCodec.createDecoderByType(mime);
        codec.configure(mediaFormat, null, null, 0);

        if(codec == null)return false;

        MediaFormat outputFormat = codec.getOutputFormat();
        try {
            stride = outputFormat.getInteger("stride");
            sliceHeight = outputFormat.getInteger("slice-height");
        }catch (Exception e){
            stride = 0;
            sliceHeight=0;
        }

        // If the output format has no stride or slice-height, the video size is used instead.
        if(stride==0||sliceHeight==0) {
            stride = videoWidth;
            sliceHeight = videoHeight;
        }

        // Round up to a multiple of 16
        stride = (stride+15)/16*16;
        // For example, 1080 becomes 1095/16*16 = 1088.
        sliceHeight = (sliceHeight+15)/16*16;
        int allLength = stride * sliceHeight;

        int yLength = allLength;
        // For a 1920x1080 video with no stride info, Y is 1920*1088 = 2088960 bytes, and U and V
        // are each 960*1088/2 = 522240 bytes.
        int uLength = stride/2*sliceHeight/2;
        int vLength = stride/2*sliceHeight/2;

        yPlane = new byte[yLength];
        uPlane = new byte[uLength];
        vPlane = new byte[vLength];

        // Must be started before clearScale fetches its input and output buffer arrays.
        codec.start();

        return true;
    }

    private void clearRotate(){
        // Waits up to 10000 microseconds for a free input buffer; a negative index means none was
        // free, and nothing is fed this call.
        int inputBufferIndex = codec.dequeueInputBuffer(10000);
        if (inputBufferIndex >= 0) {
            ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
            int sampleSize = extractor.readSampleData(inputBuffer, 0);
            // A negative size means the extractor has no samples left, so an empty buffer flagged
            // end-of-stream is queued for the decoder to pass through.
            if (sampleSize < 0) {
                codec.queueInputBuffer(inputBufferIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            } else {
                long presentationTimeUs = extractor.getSampleTime();
                codec.queueInputBuffer(inputBufferIndex, 0, sampleSize, presentationTimeUs, 0);
                extractor.advance();
            }
        }
    }

    private void updateRotate(){
        // Stays 2 unless a frame is copied below and held for its presentation time.
        state = 2;

        outputIndex = codec.dequeueOutputBuffer(bufferInfo, 10000);

        switch (outputIndex) {
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                break;
            case MediaCodec.INFO_TRY_AGAIN_LATER:
                break;
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                outputBuffers = codec.getOutputBuffers();
                break;
            default:
                // Only a real buffer index reaches here. A frame buffer is copied and split, and
                // its index is kept so updateScale can release it once its time has come.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0) {
                    ByteBuffer outputBuffer = outputBuffers[outputIndex];
                    if(frameBytes==null||frameBytes.length!=bufferInfo.size)frameBytes = new byte[bufferInfo.size];
                    outputBuffer.get(frameBytes);
                    outputBuffer.position(bufferInfo.offset);
                    outputBuffer.rewind();

                    splitYuv(frameBytes);

                    state = 1;
                }

                break;
        }

        // On end of stream, looping seeks back and restarts the clock. It flushes the decoder and
        // replaces bufferInfo so the stale end flag and presentation time are cleared.
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            if(looping) {
                extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                startTime = System.currentTimeMillis();
                codec.flush();
                bufferInfo = new MediaCodec.BufferInfo();
                outputIndex = -1;
                state = 2;
            }else {
                // Without looping, state 0 and finished stop all further decoding.
                state = 0;
                finished = true;
            }
        }
    }

    private void updateRotateByTime(){
        if(mediaPlayer==null)return;

        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
    }

    private void updateRotateByFrames(){
        // finished also reports true after release.
        finished = true;

        if(codec != null) {
            codec.stop();
            codec.release();
            codec = null;
        }
        if(extractor != null) {
            extractor.release();
            extractor = null;
        }
    }

    // Copies the Y plane, then splits the interleaved chroma samples into the U and V planes
    private void splitYuv(byte[] bytes){
        // Chroma bytes after the Y plane alternate U then V. With stride and slice height 16,
        // bytes 256..383 give 64 bytes to each plane, matching uLength.
        int uIndex=0,vIndex=0;

        System.arraycopy(bytes, 0, yPlane, 0, Math.min(yPlane.length, bytes.length));

        // The end is capped at the buffer length so a short buffer is not overrun.
        int end = Math.min(stride*sliceHeight*3/2, bytes.length);
        for(int k=yPlane.length;k<end;k++) {
            uPlane[uIndex] = bytes[k];

            // If an odd number of chroma bytes remain, the last one goes to U only.
            if(k==end-1)break;

            k++;

            vPlane[vIndex] = bytes[k];

            uIndex++;
            vIndex++;
        }
    }

}
