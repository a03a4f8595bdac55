/*
 * Builds a cube centred on the origin as 16.16 fixed-point vertex and texture-coordinate buffers
 * and draws it with OpenGL ES 1.0. The constructor fills both direct buffers once. draw points GL
 * at them and issues six four-vertex triangle strips, one per face. loadTexture uploads a drawable
 * into the currently bound 2D texture, so a caller binds a texture name before calling it.
 */
package com.selleto.burma;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

final class Cube {
    
    public Cube(int tex) {
        // SIZE is 65536, so size/2 is 32768, which is 0.5 in 16.16. Every coordinate is therefore
        // plus or minus 0.5, and each edge is 1.0 long.
        Integer size = SIZE;
        Integer neg = -1;

        // Each face has four vertices in strip order: 6 faces give 24 vertices and 72 ints. draw
        // depends on each face starting at a multiple of four.
        final int d_verts[] = { 
            neg*(size/2), neg*(size/2),(size/2), (size/2), neg*(size/2),(size/2), neg*(size/2), (size/2),(size/2), (size/2),(size/2),(size/2), // front
            neg*(size/2), neg*(size/2), neg*(size/2), neg*(size/2),(size/2), neg*(size/2), (size/2), neg*(size/2), neg*(size/2), (size/2),(size/2), neg*(size/2), // back
            neg*(size/2), neg*(size/2),(size/2), neg*(size/2),(size/2),(size/2), neg*(size/2), neg*(size/2), neg*(size/2), neg*(size/2),(size/2), neg*(size/2), // left side
            (size/2), neg*(size/2), neg*(size/2), (size/2),(size/2), neg*(size/2), (size/2), neg*(size/2),(size/2), (size/2),(size/2),(size/2), // right side
            neg*(size/2),(size/2),(size/2), (size/2),(size/2),(size/2), neg*(size/2),(size/2), neg*(size/2), (size/2),(size/2), neg*(size/2), // top side
            neg*(size/2), neg*(size/2),(size/2), neg*(size/2), neg*(size/2), neg*(size/2), (size/2), neg*(size/2),(size/2), (size/2), neg*(size/2), neg*(size/2) // bottom side
        };

        // Each of the 24 vertices gets two coordinates, 48 ints in all. Entries left at 0 mean 0.0
        // and size means 1.0. On the front face the bottom-left vertex gets (0, 1) and the
        // top-left vertex gets (0, 0), so the bitmap's top row lands on the top edge.
        final int d_texture[] = new int[48];
        d_texture[1] = size;
        d_texture[2] = size;
        d_texture[3] = size;
        d_texture[6] = size;
        d_texture[8] = size;
        d_texture[9] = size;
        d_texture[10] = size;
        d_texture[13] = size;
        d_texture[16] = size;
        d_texture[17] = size;
        d_texture[18] = size;
        d_texture[21] = size;
        d_texture[24] = size;
        d_texture[25] = size;
        d_texture[26] = size;
        d_texture[29] = size;
        d_texture[32] = size;
        d_texture[36] = size;
        d_texture[37] = size;
        d_texture[39] = size;
        d_texture[43] = size;
        d_texture[44] = size;
        d_texture[46] = size;
        d_texture[47] = size;

        // GL pointer calls need a direct buffer in native byte order, at 4 bytes per int. The
        // rewind after put makes GL read from the first element.
        ByteBuffer vbb = ByteBuffer.allocateDirect(d_verts.length*4);
        vbb.order(ByteOrder.nativeOrder());
        vertices = vbb.asIntBuffer();
        vertices.put(d_verts);
        vertices.position(0);

        ByteBuffer tbb = ByteBuffer.allocateDirect(d_texture.length*4);
        tbb.order(ByteOrder.nativeOrder());
        texCoords = tbb.asIntBuffer();
        texCoords.put(d_texture);
        texCoords.position(0);
    }
    
    public final void draw(GL10 gl) {
        // GL_FIXED matches the 16.16 ints held in the buffers.
        gl.glVertexPointer(3, GL10.GL_FIXED, 0, vertices);
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, texCoords);

        gl.glColor4f(1.0f,1.0f,1.0f,1.0f);
        
        // The current normal applies to the strip drawn next, so each face is lit flat with its
        // outward normal.
        gl.glNormal3f(0.0f, 0.0f, 1.0f);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        
        gl.glNormal3f(0.0f, 0.0f, -1.0f);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 4, 4);

        gl.glColor4f(1.0f,1.0f,1.0f,1.0f);
        
        gl.glNormal3f(-1.0f, 0.0f, 0.0f);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 8, 4);
        
        gl.glNormal3f(1.0f, 0.0f, 0.0f);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 12, 4);

        gl.glColor4f(1.0f,1.0f,1.0f,1.0f);
        
        gl.glNormal3f(0.0f, 1.0f, 0.0f);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 16, 4);

        gl.glNormal3f(0.0f, -1.0f, 0.0f);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 20, 4);
    }
    
    static void loadTexture(GL10 gl, Context context, int resourceId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        // The pixels go into whatever texture is bound to GL_TEXTURE_2D, and a GL context must be
        // current on this thread. Once GL holds its own copy, the bitmap can be recycled.
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        bitmap.recycle();
    }
    
    private final IntBuffer texCoords;
    private final IntBuffer vertices;

    // 1.0 in 16.16 fixed point
    private static Integer SIZE = 256 << 8;

}
