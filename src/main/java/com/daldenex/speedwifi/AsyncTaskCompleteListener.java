/*
 * Callback contract that receives a task's Long result when it completes.
 */
package com.daldenex.speedwifi;

public interface AsyncTaskCompleteListener 
{
    void onTaskComplete(Long result);
}
