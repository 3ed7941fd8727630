/*
 * Stand-in for the vendor's file server from which the app downloads its base: an HTTP server on 127.0.0.1
 * serving the files of one folder (stubs/bases) by name, each with its size (Content-Length, also for HEAD).
 * Used by the tests; alone: java stubs/server/com/evrivo/server/FileServer.java [port [folder]] (8080, stubs/bases).
 */
package com.evrivo.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class FileServer
{
  private final HttpServer server;
  private final File folder;

  /**
   * Serves folder on the given port (0: a free one).
   */
  public FileServer(int port, File folder) throws IOException
  {
    this.folder = folder;
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", this::serve);
    server.start();
  }

  private void serve(HttpExchange exchange) throws IOException
  {
    File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
    if (!file.isFile())
      exchange.sendResponseHeaders(404, -1);
    else if (exchange.getRequestMethod().equals("HEAD"))
    {
      exchange.getResponseHeaders().set("Content-Length", String.valueOf(file.length()));
      exchange.sendResponseHeaders(200, -1);
    }
    else
    {
      exchange.sendResponseHeaders(200, file.length());
      try (OutputStream out = exchange.getResponseBody())
      {
        Files.copy(file.toPath(), out);
      }
    }
    exchange.close();
  }

  /**
   * The address the app's setting base.url takes.
   */
  public String getUrl()
  {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
  }

  public void stop()
  {
    server.stop(0);
  }

  public static void main(String[] args) throws IOException
  {
    FileServer server = new FileServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
        new File(args.length > 1 ? args[1] : "stubs/bases"));
    System.out.println("Serving at " + server.getUrl());
  }
}
