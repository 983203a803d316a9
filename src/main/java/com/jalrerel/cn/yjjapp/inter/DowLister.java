/*
 * Receives DowThred's download events: file start, progress, per-item count and overall finish.
 */
package com.jalrerel.cn.yjjapp.inter;

public interface DowLister {
    public void OnStar(int count);
    public void DowFilsh();
    public void DowSussic(int absPosition);
    public void onProgress(int progress);
}
