package com.quadalin.lwp;

/**
 * Type of WallpaperService's configChooser field, which nothing reads.
 */
class OGLconfig
{
}
