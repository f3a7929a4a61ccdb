#extension GL_OES_EGL_image_external : require
precision mediump float;

uniform samplerExternalOES camTexture;
varying vec2 v_CamTexCoordinate;

void main() {
    vec2 uv = v_CamTexCoordinate;
    vec2 d = (uv - 0.5) * length(uv - 0.5) * 0.08;
    gl_FragColor = vec4(texture2D(camTexture, uv + d).r, texture2D(camTexture, uv).g,
            texture2D(camTexture, uv - d).b, 1.0);
}
