/*
 * Turns calls from clients bound to the course action service into broadcasts sent through that
 * service. Collect parameters and shared resources each travel as a parcel extra under a fixed
 * action string, and a null argument sends nothing.
 */
package com.torvibex.app.wawaschool.service;

import android.content.Intent;
import android.os.Bundle;

import com.calnolix.apps.aidl.CollectParams;
import com.calnolix.apps.aidl.CourseActionStub;
import com.calnolix.apps.aidl.ICourseListener;
import com.calnolix.apps.share.SharedResource;

final class CourseActionBinder extends CourseActionStub {

    /**
     * Owning service, used only as the Context that sends the broadcasts.
     */
    final CourseActionService service;
    
    CourseActionBinder(CourseActionService service) {
        this.service = service;
    }
    
    @Override
    public void beginCollect(CollectParams params) {
        if(params != null) {
            Intent intent = new Intent("course_action_collection");
            intent.putExtra("collectParams", params);
            service.sendBroadcast(intent);
        }
    }
    
    @Override
    public void stopCollect(CollectParams params) {
        
    }
    
    @Override
    public void updateCollect(CollectParams params) {
        
    }
    
    @Override
    public void uploadResource(SharedResource resource) {
        if(resource != null) {
            Intent intent = new Intent("course_action_share");
            Bundle bundle = new Bundle();
            bundle.putParcelable("sharedResource", resource);
            intent.putExtras(bundle);
            service.sendBroadcast(intent);
        }
    }
    
    @Override
    public void registerListener(ICourseListener listener) {
        
    }
    
}
