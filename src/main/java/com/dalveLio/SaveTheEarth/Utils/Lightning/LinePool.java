/*
 * Pools Line objects so lightning bolts can reuse them instead of allocating new lines on every
 * regeneration. Visibility doubles as the in-use flag: obtained lines are shown and updated, while
 * recycled ones are hidden and skipped by updates, and both LightningBolt and LineBatch read that
 * flag.
 */
package com.dalveLio.SaveTheEarth.Utils.Lightning;

import com.dalveLio.SaveTheEarth.Resources.ResourceManager;

import org.andengine.entity.primitive.Line;
import org.andengine.util.adt.pool.GenericPool;

public class LinePool extends GenericPool<Line>{

	private ResourceManager mResourceManager;
	
	public LinePool(ResourceManager pResourceManager){
		this.mResourceManager = pResourceManager;
	}
	
    @Override
    protected Line onAllocatePoolItem() {
            return new Line(0, 0, 0, 0, mResourceManager.getEngine().getVertexBufferObjectManager());
    }

    @Override
    synchronized public Line obtainPoolItem() {
            Line line = super.obtainPoolItem();
            line.setVisible(true);
            line.setIgnoreUpdate(false);
            return (line);
    }

    @Override
    synchronized public void recyclePoolItem(Line pItem) {
            pItem.setVisible(false);
            pItem.setIgnoreUpdate(true);
            super.recyclePoolItem(pItem);
    }

}
