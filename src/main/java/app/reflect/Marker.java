package app.reflect;

//marker interface 
public interface Marker {
}
