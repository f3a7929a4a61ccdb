#extension GL_OES_EGL_image_external : require
precision mediump float;

uniform samplerExternalOES camTexture;
varying vec2 v_CamTexCoordinate;
uniform vec3 iResolution;

void main() {
    float s = 28.0;
    vec2 g = v_CamTexCoordinate * iResolution.xy / s;
    vec2 f = fract(g);
    // Each cell splits along its diagonal; a triangle takes the colour at its centroid.
    vec2 m = f.x > f.y ? vec2(0.667, 0.333) : vec2(0.333, 0.667);
    gl_FragColor = texture2D(camTexture, (floor(g) + m) * s / iResolution.xy);
}
